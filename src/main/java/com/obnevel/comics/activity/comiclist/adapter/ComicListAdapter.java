/*
 * Binds a list of ComicsDetail to rows of comic_list_item showing name, author and cover image.
 * getView inflates a row only when no recycled view is given, caching its child views in a
 * ComicListViewHolder stored as the row's tag, then fills it from the item at that position;
 * covers go to the shared ImageLoader with options built once in the constructor.
 */
package com.obnevel.comics.activity.comiclist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class ComicListAdapter extends BaseAdapter
{
    /**
     * Held by reference; ComicListFragment appends to this same list and then calls
     * notifyDataSetChanged.
     */
    private List<ComicsDetail> comics;

    private Context context;

    private DisplayImageOptions displayOptions;

    public ComicListAdapter(List<ComicsDetail> comics, Context context)
    {
        super();
        this.comics = comics;
        this.context = context;

        // Memory and disk caching, exact scaling, a zero radius rounded displayer, and one
        // placeholder for loading, failure and an empty URI.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).showImageOnFail(R.drawable.img_null_default_classify).showImageOnLoading(R.drawable.img_null_default_classify).showImageForEmptyUri(R.drawable.img_null_default_classify).build();
    }

    @Override
    public int getCount()
    {
        return this.comics.size();
    }

    @Override
    public Object getItem(int position)
    {

        return this.comics.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they change when the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ComicListViewHolder holder = null;
        if (convertView == null)
        {
            convertView = View.inflate(this.context, R.layout.comic_list_item, null);
            holder = new ComicListViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_comicname);
            holder.authorView = (TextView) convertView.findViewById(R.id.tv_comicauthor);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_comicimg);
            convertView.setTag(holder);
        }
        else
        {
            // Recycled rows come from this adapter's own layout, so their tag is a
            // ComicListViewHolder.
            holder = (ComicListViewHolder) convertView.getTag();
        }

        holder.nameView.setText(this.comics.get(position).name);
        holder.authorView.setText(this.comics.get(position).author);
        ImageLoader.getInstance().displayImage(this.comics.get(position).cover, holder.coverView, displayOptions);
        
        return convertView;
    }
}
