/*
 * Grid adapter that shows one square thumbnail per string in urls. A "+" entry shows the
 * add-button drawable; every other entry is passed to FileBitmapLoadTask together with one LRU
 * memory cache shared by the whole adapter. Cell width and height come from
 * ImageUtils.screenWidthRatio(4) and are set only when a cell is inflated.
 */
package com.obnevel.comics.activity.tucao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnevel.comics.caobar.tucao.util.FileBitmapLoadTask;
import com.obnevel.comics.util.ImageUtils;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class GifGridAdapter extends BaseAdapter {
    private Context context;
    private com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache imageCache;
    /**
     * Set by getCount and used as the bound in getItem, so getItem sees the size from the most
     * recent getCount call.
     */
    private int count;
    private List<String> urls;
    private float imageSize = 0;

    public GifGridAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        this.imageSize = ImageUtils.screenWidthRatio(4);
        // Cache limit of 10 * 1024 * 1024 = 10,485,760 bytes, shared by every cell.
        imageCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10 * 1024 * 1024);
    }

    @Override
    public int getCount() {
        if (urls != null) {
            count =  urls.size();
            return count;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (urls != null && position < count) {
            return urls.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        GifViewHolder holder = null;
        // Layout params are applied only on inflation; recycled views keep the size they were
        // given then.
        if (convertView == null) {
            holder = new GifViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gifpicture_simple_image_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.tucao_gif_gv_item_iv);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            params.width = (int) imageSize;
            params.height = (int) imageSize;
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (GifViewHolder) convertView.getTag();
        }
        Object url = getItem(position);
        if (url != null) {
            String str = (String) url;
            // Clearing the drawable first keeps a recycled cell from showing its previous image
            // while the new one loads.
            holder.image.setImageDrawable(null);
            if ("+".equals(str)) {
                holder.image.setImageResource(R.drawable.gif_add_selector);
            } else {
                (new FileBitmapLoadTask(holder.image, imageCache)).load(str);
            }
        } else {
            holder.image.setBackground(null);
        }
        return convertView;
    }

}
