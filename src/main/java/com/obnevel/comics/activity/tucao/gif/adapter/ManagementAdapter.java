/*
 * Backs the GIF management grid, where each cell loads an image from a path and, in edit mode,
 * shows a delete icon wired to a DeleteClickListener for that position. paths and context are
 * package-visible because DeleteClickListener and DeleteGifThread read them directly. setEditMode
 * redraws at once, while setPaths and clear only change the list reference or its contents.
 */
package com.obnevel.comics.activity.tucao.gif.adapter;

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

/**管理界面adapter
 * @class ManagementAdapter
 */
public class ManagementAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The same list object the caller passed to setPaths; DeleteClickListener removes entries from
     * it.
     */
    List<String> paths;
    Context context;
    private float itemSize ;

    private com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache imageCache;
    public ManagementAdapter(Context c){
        this.context = c;
        itemSize = ImageUtils.screenWidthRatio( 5) ;
        imageCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(1024 * 1024 * 10);
    }
    /**
     * Empties the list object itself, which also empties it for anyone else holding it, then drops
     * the reference so getCount returns 0.
     */
    public void clear(){
        if(paths!=null){
            paths.clear();
            paths = null;
        }
    }
    public void setPaths(List<String> paths){
        this.paths = paths;
    }
    private boolean editMode = false;
    /**
     * Redraws every visible cell so each delete icon picks up the new visibility.
     */
    public void setEditMode(boolean isEditMode){
        this.editMode = isEditMode;
        notifyDataSetChanged();
    }
    public void clearCache(){
        if(imageCache != null) {
            imageCache.clear();
            System.gc();
        }
    }
    @Override
    public int getCount() {
        return paths==null?0:paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManagementViewHolder holder;
        if(convertView == null){
              convertView = LayoutInflater.from(context).inflate( R.layout.tucao_gif_management_item,null );
            holder = new ManagementViewHolder();
            holder.image = (ImageView) convertView.findViewById( R.id.tucao_gif_management_item_gif_iv);
            holder.deleteView = (ImageView) convertView.findViewById( R.id.tucao_gif_management_item_delete_iv );

            // Every freshly inflated cell is forced to an itemSize square, with no positive check
            // as in the album detail grid.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            layoutParams.width = (int) itemSize;
            layoutParams.height = (int)itemSize;
            holder.image.setLayoutParams(layoutParams);
            convertView.setTag( holder );
        }else{
            holder = (ManagementViewHolder) convertView.getTag();
        }
        if(editMode){
            holder.deleteView.setVisibility( View.VISIBLE );
        }else{
            holder.deleteView.setVisibility( View.GONE );
        }
        // A new listener is attached on each bind because a recycled cell may now show a different
        // position.
        holder.deleteView.setOnClickListener( new DeleteClickListener(this,position) );
        holder.deleteView.setTag( position );

        String path = paths.get( position );
        holder.image.setImageDrawable(null);
        FileBitmapLoadTask d = new FileBitmapLoadTask(holder.image,imageCache);
        d.load( path);

        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

}
