/*
 * Feeds a grid of image paths for one album, drawing a selection mark and mask over each position
 * marked true in the selected map. Cells are sized once when inflated and reuse a DetailViewHolder
 * from the view tag; every bind clears the image and starts a FileBitmapLoadTask on the adapter's
 * 10,485,760-byte LRU cache. Changes made through setPaths or to the exposed selection map show
 * only after the adapter is notified.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**单个相册明细adapter
 * @class DetailAdapter
 */
public class DetailAdapter extends BaseAdapter{
    private float itemSize = 0f;
    private Context context;
    private com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache imageCache;

    public DetailAdapter(Context c) {
        this.context = c;
        itemSize = ImageUtils.screenWidthRatio( 3);
        imageCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(1024 * 1024 * 10);
    }
    private List<String> paths;
    private Map<Integer,Boolean> selectedMap = new HashMap<Integer, Boolean>();

    /**
     * Returns the adapter's own map, not a copy; keys are positions and a missing key counts as
     * unselected.
     */
    public Map<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Only replaces the reference; no notifyDataSetChanged is issued here.
     */
    public void setPaths(List<String> paths){
       this.paths = paths;
    }
    /**
     * Empties the shared image cache, then requests a garbage collection.
     */
    public void clearCache(){
        if(imageCache != null) {
            imageCache.clear();
            System.gc();
        }
    }
    @Override
    public int getCount() {
        // A null list, as before setPaths, counts as zero cells.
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
        DetailViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate( R.layout.tucao_gif_ablum_detail_item,null );
            holder = new DetailViewHolder();
            holder.image = (GifImageView) convertView.findViewById( R.id.tucao_gif_ablum_detail_image_iv );
            holder.selectedView = (ImageView) convertView.findViewById( R.id.tucao_gif_ablum_detail_selected_iv);
            holder.maskView = (ImageView) convertView.findViewById( R.id.tucao_gif_ablum_detail_mask_iv);
            // The ImageUtils.screenWidthRatio(3) size is applied as width and height only when
            // positive, leaving the layout's own size otherwise.
            if(itemSize>0){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                layoutParams.width = (int) itemSize;
                layoutParams.height = (int)itemSize;
                holder.image.setLayoutParams(layoutParams);
            }
            convertView.setTag( holder );
        }else{
            holder = (DetailViewHolder) convertView.getTag();
        }

        String path = (String)getItem(position);

        holder.image.setImageDrawable(null);
        FileBitmapLoadTask d = new FileBitmapLoadTask(holder.image,imageCache);
        d.load( path);

        // For a map holding {2: true, 3: false}, only position 2 shows the mark and mask; position
        // 3 and unlisted positions hide both with GONE.
        if(selectedMap.get(position) != null&&selectedMap.get(position)){
            holder.selectedView.setVisibility( View.VISIBLE );
            holder.maskView.setVisibility( View.VISIBLE );
        }else{
            holder.selectedView.setVisibility( View.GONE );
            holder.maskView.setVisibility( View.GONE );
        }
        return convertView;
    }
}
