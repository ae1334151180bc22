/*
 * Binds a list of CaoBarModel entries to rows that show an icon, a name, a follow total and a
 * tucao total. The list is held by reference; setCaobars swaps it and asks the view to redraw.
 * getView recycles rows through a CaoBarViewHolder kept in the view's tag and fills every field on
 * each bind. Icons load through the shared ImageLoader with one options object built in the
 * constructor.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obnevel.comics.caobar.image.BitmapDisplayer;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.wdq.sdfknvbhg.R;

import java.util.List;

/**
 * 槽吧列表的adapter
 */
public class CaoBarAdapter extends BaseAdapter {
    private Context context;
    List<CaoBarModel> caobars;
    /**
     * Built once and reused for every icon. Memory and disk caching are on, and the default
     * background drawable covers loading, failure and empty URLs.
     */
    private DisplayImageOptions imageOptions;

    public CaoBarAdapter(Context context, List<CaoBarModel> caobars) {
        this.context = context;
        this.caobars = caobars;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new BitmapDisplayer())
                .showImageOnFail(R.drawable.img_bg_default)
                .showImageOnLoading(R.drawable.img_bg_default)
                .showImageForEmptyUri(R.drawable.img_bg_default)
                .build();
    }

    /**
     * Loads the icon when iconPath is non-empty. A null or empty path shows the empty-uri drawable.
     */
    private void loadIcon(CaoBarModel cache, ImageView imageView) {
        //头象
        if (!TextUtils.isEmpty(cache.iconPath)) {
            // For an empty path the scale type is left as it is, so a recycled row keeps the scale
            // type from its previous bind.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage(cache.iconPath, imageView, imageOptions);
    }

    public void setCaobars(List<CaoBarModel> caobars) {
        this.caobars = caobars;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires caobars to be non-null, both from the constructor and from setCaobars.
        return caobars.size();
    }

    @Override
    public Object getItem(int position) {
        return caobars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaoBarViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CaoBarViewHolder();
            // Passing parent with attachToRoot false applies the row layout's size attributes
            // without adding the view to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.page_caobar_sub_caobar_listitem, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.caobar_portrait);
            viewHolder.name = (TextView) convertView.findViewById(R.id.caobar_name);
            viewHolder.followTotal = (TextView) convertView.findViewById(R.id.caobar_follow_total);
            viewHolder.tucaoTotal = (TextView) convertView.findViewById(R.id.caobar_tucao_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CaoBarViewHolder) convertView.getTag();
        }
        CaoBarModel cache = (CaoBarModel) getItem(position);
        loadIcon(cache, viewHolder.icon);
        viewHolder.name.setText(cache.caobarName);
        // Totals go through String.valueOf so setText uses its text overload and not the one that
        // takes a resource id.
        viewHolder.followTotal.setText(String.valueOf(cache.followTotal));
        viewHolder.tucaoTotal.setText(String.valueOf(cache.tucaoTotal));
        return convertView;
    }

}
