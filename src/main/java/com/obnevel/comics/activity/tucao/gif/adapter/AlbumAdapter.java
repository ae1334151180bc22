/*
 * Supplies album rows to a list view, each showing a folder name with its picture count and a
 * cover image loaded from a file path. getView reuses recycled rows through an AlbumViewHolder
 * kept in the view's tag, fills the label from the AlbumBean at that position, and passes the
 * cover path to a FileBitmapLoadTask built on this adapter's one memory cache. updateData swaps
 * the whole list and triggers a redraw.
 */
package com.obnevel.comics.activity.tucao.gif.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;
import com.obnevel.comics.caobar.tucao.util.FileBitmapLoadTask;
import com.wdq.sdfknvbhg.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/** 相册列表*adapter
 * @class AlbumAdapter
 */
public class AlbumAdapter extends BaseAdapter {
    private Context            context;
    private List<AlbumBean>    albums;
    private DisplayImageOptions displayOptions;
    private com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache imageCache;

    public AlbumAdapter(Context c, List<AlbumBean> albums) {
        this.context = c;
        this.albums = albums;

        /** 配置 */
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory( true)
                .cacheOnDisc( true).imageScaleType( com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .displayer( new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer( 0)).showImageOnFail(
                         R.drawable.img_bg_default).showImageOnLoading(
                         R.drawable.img_bg_default).showImageForEmptyUri(
                         R.drawable.img_bg_default).build();
        // One LRU cache of 1024 * 1024 * 10 = 10,485,760 bytes, passed to every FileBitmapLoadTask
        // this adapter creates.
        imageCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(1024 * 1024 * 10);
    }

    /**
     * Stores the new list reference in place of the old one and notifies observers so the list
     * view asks again for count and rows.
     */
    public void updateData(List<AlbumBean> albums) {
        this.albums = albums;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an album across updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;

        // Only a fresh row is inflated and searched for its child views; a recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tucao_gif_ablum_listview_item, null);

            holder = new AlbumViewHolder();
            holder.image = (GifImageView) convertView.findViewById(R.id.tucao_gif_ablum_item_image_iv);
            holder.info = (TextView) convertView
                            .findViewById( R.id.tucao_gif_ablum_item_info_tv);

            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        AlbumBean bean = (AlbumBean) getItem(position);

        StringBuffer sb = new StringBuffer();
        // For folderName "Camera" and pictureCount 12 the label reads Camera(12).
        sb.append(bean.folderName).append("(").append(bean.pictureCount)
                            .append(")");
        holder.info.setText(sb.toString());
        // Clearing the image first keeps a recycled row from still holding the cover of the row it
        // showed before.
        holder.image.setImageDrawable(null);
        FileBitmapLoadTask d = new FileBitmapLoadTask(holder.image,imageCache);
        d.load( bean.coverPath);


        return convertView;
    }

}
