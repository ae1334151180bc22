/*
 * Adapts a list of ClassifyModel entries to list rows, each with a name, a count and a rounded
 * image. A row's views are found once at inflation and kept in a ClassifyViewHolder set as the
 * view's tag, so recycled rows skip the lookups. Images load through the shared ImageLoader with
 * one options object built in the constructor.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.core.bean.ClassifyModel;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter
{

    public ClassifyAdapter(List<ClassifyModel> list, Context context)
    {
        classifyList = list;
        this.context = context;
        // Images are cached in memory and on disk, scaled exactly to the view and drawn with
        // corners rounded by 8 pixels. The same placeholder appears while loading, on failure and
        // for an empty URI.
        displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).showImageOnFail(R.drawable.img_null_default_classify).showImageOnLoading(R.drawable.img_null_default_classify).showImageForEmptyUri(R.drawable.img_null_default_classify).build();
    }

    @Override
    public int getCount()
    {
        // The caller's list is used directly, so changes made to it show after
        // notifyDataSetChanged.
        return classifyList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return classifyList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the row ID, so IDs are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        // A new row is inflated only when no recycled view is offered. Otherwise the holder in the
        // existing view's tag is reused.
        if(view == null)
        {
            ClassifyViewHolder newHolder = new ClassifyViewHolder();
            view = View.inflate(context, R.layout.page_comicbooks_sub_classify_listitem, null);
            newHolder.image = (ImageView)view.findViewById(R.id.iv_classify_img);
            newHolder.name = (TextView)view.findViewById(R.id.tv_classify_name);
            newHolder.count = (TextView)view.findViewById(R.id.tv_classify_count);
            view.setTag(newHolder);
        }
        ClassifyViewHolder holder = (ClassifyViewHolder)view.getTag();
        holder.name.setText(classifyList.get(i).name);
        holder.count.setText(classifyList.get(i).count);
        // A reused row starts loading the image for its new position into the same ImageView.
        ImageLoader.getInstance().displayImage(classifyList.get(i).picture, holder.image, displayOptions);
        return view;
    }

    private DisplayImageOptions displayOptions;
    private Context context;
    private List<ClassifyModel> classifyList;
}
