/*
 * Backs a list of search-result comics, with each row showing a cover image, name and author.
 * Results accumulate: addComics appends to the adapter's own list and refreshes, and clear empties
 * it, so a new search needs clear before its first addComics. Rows reuse a SearchResultViewHolder
 * kept in the view's tag, which saves repeating the view lookups.
 */
package com.obnevel.comics.activity.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, and addComics copies into it, so this list never belongs to the
     * caller.
     */
    private List<ComicsDetail> comics = new ArrayList<ComicsDetail>();
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        Log.v("SearchListRecordAdapter", "getCount()");
        return comics == null ? 0 : comics.size();
    }

    @Override
    public Object getItem(int position) {
        return getComic(position);
    }

    public ComicsDetail getComic(int position) {
        Log.v("SearchListRecordAdapter", "getItem()");
        // Out-of-range positions give null, and getView then leaves the recycled row showing what
        // it had.
        return comics != null && position < comics.size() ? comics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        Log.v("SearchListRecordAdapter", "getItemId()");
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("SearchListRecordAdapter", "getView()");
        SearchResultViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comic_list_item, null);
            // A fresh row stores its looked-up views in a holder set as the view's tag. Recycled
            // rows read the holder back in the else branch.
            holder = new SearchResultViewHolder(this);
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_comicimg);
            holder.name = (TextView) convertView.findViewById(R.id.tv_comicname);
            holder.author = (TextView) convertView.findViewById(R.id.tv_comicauthor);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        ComicsDetail comic = getComic(position);
        if (comic != null) {
            // The placeholder is set first so a recycled row doesn't keep the previous comic's
            // cover while the new one loads from comic.cover.
            holder.cover.setImageResource(R.drawable.img_null_default_classify);
            ImageLoader.getInstance().displayImage(comic.cover, holder.cover);
            holder.name.setText(comic.name);
            holder.author.setText(comic.author);
        }
        return convertView;
    }

    public SearchResultAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (comics != null) {
            comics.clear();
            notifyDataSetChanged();
        }
    }

    public void addComics(List<ComicsDetail> comics) {
        // Duplicates are kept as separate rows, and a null argument makes addAll throw.
        this.comics.addAll(comics);
        notifyDataSetChanged();
    }
}
