/*
 * Feeds a grid of image URLs to the shared ImageLoader, using display options supplied by the
 * caller. Each URL is passed through CaoBarUtils.toOriginalUrl before display. Cells are recycled
 * through an ImageViewHolder kept in the view tag.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private String[] urls;
    private DisplayImageOptions options;


    public ImageGridAdapter(Context context, String[] urls,DisplayImageOptions options) {
        this.context = context;
        this.urls = urls;
        this.options = options;
    }

    @Override
    public int getCount() {
        // Requires a non-null urls array: unlike CachedImageAdapter, nothing here guards against
        // null.
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ImageViewHolder();
            // With a null root, the item's top-level layout attributes are not turned into layout
            // params during inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_simple_image_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.simple_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }
        String url = urls[position];
        // The converted URL is used only for this display call; the urls array keeps the stored
        // value.
        url = CaoBarUtils.toOriginalUrl(url);
        ImageLoader.getInstance().displayImage(url, viewHolder.image, options);

        return convertView;
    }

}
