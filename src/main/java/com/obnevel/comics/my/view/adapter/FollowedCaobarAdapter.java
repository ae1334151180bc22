/*
 * List adapter for the caobars a user follows, showing icon, name, follower count and tucao count
 * for each. Pages of data are added through addCaobars, rows are built through a recycled
 * FollowedCaobarViewHolder, and icons load asynchronously through ImageLoader with placeholder
 * images. Unlike the managed-caobar adapter, rows have no click handling here.
 */
package com.obnevel.comics.my.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.my.bean.mycaobar.MyFollowedCaobarContent;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class FollowedCaobarAdapter extends BaseAdapter {
    private List<MyFollowedCaobarContent> caobarList;
    private Context context;
    private DisplayImageOptions imageOptions;

    public FollowedCaobarAdapter(Context context) {
        this.context = context;
        this.initImageOptions();
    }

    /**
     * Images use ImageScaleType.NONE, and the same default drawable covers loading, failure and an
     * empty URI, so a row always shows some icon.
     */
    private void initImageOptions() {
        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
                .displayer(new FollowedCaobarImageListener(this))
                .showImageOnFail(R.drawable.img_bg_default)
                .showImageOnLoading(R.drawable.img_bg_default)
                .showImageForEmptyUri(R.drawable.img_bg_default)
                .build();
    }

    /**
     * The first call keeps the given list object and later calls append to it; call
     * notifyDataSetChanged afterwards, since this method does not.
     */
    public void addCaobars(List<MyFollowedCaobarContent> caobars) {
        if (this.caobarList == null) {
            this.caobarList = caobars;
        } else {
            this.caobarList.addAll(caobars);
        }

    }

    @Override
    public int getCount() {
        return this.caobarList != null ? this.caobarList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.caobarList != null ? this.caobarList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowedCaobarViewHolder holder;
        // A new row is inflated only when no recycled view is given, and its holder is stored in
        // the tag for reuse.
        if (convertView == null) {
            holder = new FollowedCaobarViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.myfollowedcaobar_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.myfollowedcaobar_icon);
            holder.name = (TextView) convertView.findViewById(R.id.myfollowedcaobar_name);
            holder.followCount = (TextView) convertView.findViewById(R.id.myfollowedcaobar_follow_count);
            holder.tucaoCount = (TextView) convertView.findViewById(R.id.myfollowedcaobar_tucao_count);
            convertView.setTag(holder);
        }

        holder = (FollowedCaobarViewHolder) convertView.getTag();
        // The item is cast without a null check, so this only runs for positions below getCount.
        MyFollowedCaobarContent item = (MyFollowedCaobarContent) this.getItem(position);
        holder.name.setText(item.caobarName);
        holder.followCount.setText(String.valueOf(item.followTotal));
        holder.tucaoCount.setText(String.valueOf(item.tucaoTotal));
        ImageLoader.getInstance().displayImage(item.iconPath, holder.icon, this.imageOptions);
        return convertView;
    }
}
