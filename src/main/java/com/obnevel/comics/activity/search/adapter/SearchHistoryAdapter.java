/*
 * Feeds a list view with past search entries, showing only each entry's key text. setHistory keeps
 * the given list by reference, getCount and getView read that list, and clear empties the same
 * list.
 */
package com.obnevel.comics.activity.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.SearchModel;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchModel> history;

    @Override
    public int getCount() {
        Log.v("SearchListRecordAdapter", "getCount()");
        // A null list, before setHistory runs, counts as zero rows.
        return history == null ? 0 : history.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public SearchModel getRecord(int position) {
        Log.v("SearchListRecordAdapter", "getItem()");
        // Positions past the end give null instead of throwing, and getView then leaves the row's
        // text as it was.
        return history != null && position < history.size() ? history.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        Log.v("SearchListRecordAdapter", "getItemId()");
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("SearchListRecordAdapter", "getView()");
        if (convertView == null) {
            // Inflated with no parent. Reused rows skip inflation, but the text view is still
            // looked up on every call.
            convertView = inflater.inflate(R.layout.search_history_item, null);
        }
        SearchModel model = getRecord(position);
        if (model != null) {
            TextView key = (TextView) convertView.findViewById(R.id.search_history_view);
            key.setText(model.key);
        }
        return convertView;
    }

    public SearchHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (history != null) {
            // This clears the caller's own list, since setHistory stores the reference it was
            // given.
            history.clear();
            notifyDataSetChanged();
        }
    }

    public void setHistory(List<SearchModel> history) {
        this.history = history;
        notifyDataSetChanged();
    }
}
