/*
 * Adapts a list of TopicModel entries to list rows, each with a name and an icon. A row's views
 * are found at inflation and kept in a TopicViewHolder in the view's tag. Icons load through the
 * shared ImageLoader with options built once in the constructor and a fresh TopicImageListener for
 * each bind. A TopicHandler is created with the adapter.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.core.bean.TopicModel;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class TopicListAdapter extends BaseAdapter
{

    public TopicListAdapter(List<TopicModel> list, Context context)
    {
        defaultCount = 100;
        defaultSize = 200;
        // The handler keeps a reference back to this adapter.
        handler = new TopicHandler(this);
        topicList = list;
        this.context = context;
        // Icons are cached in memory and on disk and scaled exactly, without a rounding displayer.
        // One default image covers loading, failure and an empty URI.
        displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).showImageOnFail(R.drawable.topic_item_default).showImageOnLoading(R.drawable.topic_item_default).showImageForEmptyUri(R.drawable.topic_item_default).build();
    }

    @Override
    public int getCount()
    {
        // The caller's list is used directly, so its current size is read on each call.
        return topicList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return topicList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the row ID.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        // A row is inflated only when no recycled view is offered. Otherwise its holder comes from
        // the tag.
        if(view == null)
        {
            TopicViewHolder newHolder = new TopicViewHolder();
            view = View.inflate(context, R.layout.page_comicbooks_sub_topic_listitem, null);
            newHolder.name = (TextView)view.findViewById(R.id.tv_topic_name);
            newHolder.icon = (ImageView)view.findViewById(R.id.iv_topic_icon);
            view.setTag(newHolder);
        }
        TopicViewHolder holder = (TopicViewHolder)view.getTag();
        holder.name.setText(topicList.get(i).name);
        // Each bind passes a new TopicImageListener, so listeners are not shared between rows.
        ImageLoader.getInstance().displayImage(topicList.get(i).picture, holder.icon, displayOptions, new TopicImageListener(this));
        return view;
    }

    private Context context;
    private DisplayImageOptions displayOptions;
    private final int defaultCount;
    private final int defaultSize;
    private List<TopicModel> topicList;
    private Handler handler;
}
