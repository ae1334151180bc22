/*
 * Feeds a ViewPager one zoomable comment image per page, with a thumbnail overlaid until the full
 * image loads. instantiateItem either takes a view from the pool that destroyItem fills or
 * inflates a new one. It then loads the thumbnail, attaches the current tap listener, and requests
 * the full image with a per-page load listener; when offline it posts a delayed error runnable
 * instead. notifyDataSetChanged and getItemPosition share a counter that forces live pages to be
 * rebuilt. Unlike the other two preview adapters, this one keeps the layout's own photo size.
 */
package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class TucaoCommentPreviewAdapter extends PagerAdapter {

    /**
     * Full-image URLs by page position; when non-null, its length is the page count.
     * instantiateItem indexes imageUrls and thumbUrls by the same position, so both need at least
     * getCount entries.
     */
    private String[] imageUrls;
    private String[] thumbUrls;
    private DisplayImageOptions displayOptions;
    /**
     * Package-private so the load listener and error runnable can show toasts with it.
     */
    Context context;
    /**
     * Views taken out by destroyItem and reused first in, first out by instantiateItem. Each view
     * keeps its TucaoViewHolder as its tag.
     */
    private List<View> recycledViews = new ArrayList<>();
    /**
     * How many more getItemPosition calls answer POSITION_NONE. notifyDataSetChanged sets it, and
     * each such call lowers it by one.
     */
    private int pendingRefreshCount = 0;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;

    public TucaoCommentPreviewAdapter(Context context, String[] imageUrls, String[] thumbUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.thumbUrls = thumbUrls;
        // One options object serves both the thumbnail and the full image, with memory and disk
        // caching and exact-size decoding. It ends in TucaoBitmapDisplayer, which sets the bitmap
        // without animation.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).displayer(new TucaoBitmapDisplayer(this)).build();

    }

    /**
     * Empties the view pool, so later instantiateItem calls inflate fresh views.
     */
    public void clearRecycled(){
        if (recycledViews.size() > 0){
            recycledViews.clear();
        }
    }

    /**
     * Only read when a page is bound. Pages already on screen keep the listener they were bound
     * with until they are instantiated again.
     */
    public void setViewTapListener(PhotoViewAttacher.OnViewTapListener viewTapListener){
        this.viewTapListener = viewTapListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Resets zoom to the minimum scale, detaches the view and pools it. If a step throws, the
        // trace is printed and the later steps are skipped, so the view may stay attached and out
        // of the pool.
        if (object != null) {
            Log.v("TucaoCommentPreviewAdapter", "destroyItem(container, position, object)position=" + position);
            if (object instanceof View){
                try {
                    View view = (View) object;
                    PhotoView photoView = (PhotoView) view.findViewById(R.id.tucao_preview_photoview);
                    photoView.setScale(photoView.getMinimumScale());
                    container.removeView(view);
                    recycledViews.add(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public int getCount() {
        // Uses the length of imageUrls if it is non-null, otherwise the length of thumbUrls, and 0
        // when both are null.
        return imageUrls == null ? (thumbUrls == null ? 0 : thumbUrls.length) : imageUrls.length;
    }

    // after notifyDataSetChanged every page is rebuilt once
    @Override
    public int getItemPosition(Object object) {
        // With 3 pages, notifyDataSetChanged sets the counter to 3, so the next three calls return
        // POSITION_NONE and those pages are rebuilt. Later calls get POSITION_UNCHANGED from
        // super.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        final TucaoViewHolder holder;
        // Reuse path: the holder comes from the tag set at inflation, and the view is added back
        // so that it fills the container.
        if (recycledViews.size() > 0){
            Log.v("TucaoCommentPreviewAdapter", "instantiateItem(container, position) mPhotoViewRemoved.size()>0  position=" + position);
            view = recycledViews.remove(0);
            holder = (TucaoViewHolder) view.getTag();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        }else{
            Log.v("TucaoCommentPreviewAdapter", "instantiateItem(container, position) new photoview  position=" + position);
            view = LayoutInflater.from(context).inflate(R.layout.tucao_preview_item, null);
            holder = new TucaoViewHolder();
            holder.photoView=(PhotoView)view.findViewById(R.id.tucao_preview_photoview);
            holder.progressLayout=view.findViewById(R.id.tucao_preview_progress_layout);
            holder.progressText=(TextView)view.findViewById(R.id.tucao_preview_progress_textveiew);
            holder.pageText=(TextView)view.findViewById(R.id.tucao_preview_page_textveiew);
            holder.fontView = (ImageView) view.findViewById(R.id.tucao_preview_font_view);
            view.setTag(holder);
            container.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clears the old bitmap and shows the thumbnail overlay again, because a reused view may
        // still show the previous page.
        holder.photoView.setImageDrawable(null);
        holder.fontView.setVisibility(View.VISIBLE);
        // The thumbnail is converted by CaoBarUtils.toOriginalUrl and loaded with no listener,
        // whether or not the network is up.
        String fontUrl = CaoBarUtils.toOriginalUrl(this.thumbUrls[position]);
        ImageLoader.getInstance().displayImage(fontUrl, holder.fontView, displayOptions);
        // Set on every bind, so this passes whatever the field holds at this moment, including
        // null.
        holder.photoView.setOnViewTapListener(viewTapListener);
        holder.pageText.setText(String.valueOf(position + 1));
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.progressText.setText("0%");
        holder.progressText.setVisibility(View.GONE);
        // Whether the device is offline is decided once, at bind time. If it is, the full image is
        // not requested, and after one second the runnable hides the progress layout and shows the
        // error toast.
        if (NetWorkUtils.isNetworkAvailable(context)) {
            ImageLoader.getInstance().displayImage(imageUrls[position], holder.photoView, displayOptions, new TucaoPhotoLoadListener(this, holder), new TucaoProgressListener(this));
        } else {
            new Handler().postDelayed(new TucaoNetErrorRunnable(this, holder), 1000L);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // instantiateItem returns the page view itself as its key.
        return v == obj;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before super so that the getItemPosition calls made during the notification see the
        // new count.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }


}
