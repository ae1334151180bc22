/*
 * Turns the caller's list of Source objects into list rows showing title, date, latest entry and a
 * download count. The adapter keeps the list passed in rather than a copy, so the owner edits that
 * list and then calls notifyDataSetChanged. Rows are recycled, with their child views cached in a
 * ViewHolder stored as the row's tag.
 */
package com.obnevel.comics.activity.comicdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.comics.activity.main.ComicsCommonUtils;
import com.obnevel.comics.core.bean.Source;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class ComicSourceListAdapter extends BaseAdapter {
    private List<Source> data;
    private Context context;
    public ComicSourceListAdapter(List<Source> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComicSourceListAdapter.ViewHolder holder;
        // Only a fresh row is inflated and searched for its children; a recycled row already
        // carries its ViewHolder in the tag set below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.comic_source_list_item, null);
            holder = new ComicSourceListAdapter.ViewHolder();
            holder.tvSource = (TextView) convertView.findViewById(R.id.tv_source_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_source_date);
            holder.tvLatest = (TextView) convertView.findViewById(R.id.tv_source_list_latest);
            holder.tvLoadFlag = (TextView) convertView.findViewById(R.id.tv_source_download_flag);
            holder.tvLoadCount = (TextView) convertView.findViewById(R.id.tv_source_download_count);
            convertView.setTag(holder);
        } else {
            holder = (ComicSourceListAdapter.ViewHolder) convertView.getTag();
        }

        int count = data.get(position).loadCount;
        // Both branches set visibility because a recycled row may still show the previous row's
        // state: loadCount 5 shows both views with "5话", while 0 or less hides both.
        if (count > 0) {
            holder.tvLoadFlag.setVisibility(View.VISIBLE);
            holder.tvLoadCount.setVisibility(View.VISIBLE);
            holder.tvLoadCount.setText(new StringBuilder().append(count).append("话").toString());
        } else {
            holder.tvLoadFlag.setVisibility(View.GONE);
            holder.tvLoadCount.setVisibility(View.GONE);
        }

        holder.tvSource.setText(data.get(position).title);
        // The source time is formatted with the pattern yyyy-MM-dd by ComicsCommonUtils.
        holder.tvDate.setText(ComicsCommonUtils.getDateFormatByMillis(data.get(position).time, "yyyy-MM-dd"));
        holder.tvLatest.setText(data.get(position).latest);
        return convertView;
    }

    /**
     * Holds the five TextViews looked up once when a row is inflated.
     */
    public static class ViewHolder {
        public TextView tvSource;
        public TextView tvDate;
        public TextView tvLatest;
        public TextView tvLoadFlag;
        public TextView tvLoadCount;
    }
}
