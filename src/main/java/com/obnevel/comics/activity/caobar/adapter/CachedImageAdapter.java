/*
 * Backs a grid of image URLs. Each cell's picture is loaded by a BitmapLoadTask that shares an LRU
 * memory cache owned by this adapter instance. A null URL array gives an empty grid, because
 * getCount returns 0 and getItem returns null.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnevel.comics.caobar.tucao.util.BitmapLoadTask;
import com.wdq.sdfknvbhg.R;

public class CachedImageAdapter extends BaseAdapter {
    private Context context;
    private String[] urls;
    private com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache imageCache;

    public CachedImageAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
        // The limit is 10 * 1024 * 1024 = 10,485,760. Each adapter creates its own cache, so
        // bitmaps are not shared between adapter instances.
        imageCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10 * 1024 * 1024);
    }

    @Override
    public int getCount() {
        return urls != null ? urls.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return urls!=null? urls[position]:null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CachedImageViewHolder holder = null;
        if (convertView == null) {
            holder = new CachedImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_simple_image_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.simple_image);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag in both cases, so a new view and a recycled one
        // follow the same path.
        holder = (CachedImageViewHolder) convertView.getTag();
        String url = (String) getItem(position);
        // A new load task starts on every bind, including when a recycled cell is reused for a
        // different URL.
        new BitmapLoadTask(holder.image, imageCache).load(url);
        return convertView;
    }
}
