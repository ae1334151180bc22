/*
 * Feeds a ViewPager one zoomable full image per page for vertical reading, with a thumbnail
 * overlaid until the full image loads. instantiateItem either takes a view from the pool that
 * destroyItem fills or inflates a new one. It then loads the thumbnail, sizes the photo from the
 * dimensions encoded in its URL, capping tall images, and requests the full image with a per-page
 * load listener; when offline it posts a delayed error runnable instead. notifyDataSetChanged and
 * getItemPosition share a counter that forces live pages to be rebuilt. Taps on a page's photo
 * area update the shared preview state.
 */
package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateHolder;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.util.AppConfig;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * The adapter itself is the click listener set on every page's photo layout, so one instance
 * serves all pages.
 */
public class VerticalPreviewAdapter extends PagerAdapter implements View.OnClickListener{

    /**
     * Full-image URLs by page position; when non-null, its length is the page count.
     * instantiateItem indexes imageUrls and thumbUrls by the same position, so both arrays need at
     * least getCount entries.
     */
    private String[] imageUrls;
    private String[] thumbUrls;
    private DisplayImageOptions displayOptions;
    /**
     * Package-private so the load listener and error runnable can show toasts with it.
     * sizeImageByRatio casts it to Activity in its tall and wide branches.
     */
    Context context;
    /**
     * Views taken out by destroyItem and reused first in, first out by instantiateItem. Each view
     * keeps its VerticalViewHolder as its tag.
     */
    private List<View> recycledViews = new ArrayList<>();
    /**
     * How many more getItemPosition calls answer POSITION_NONE. notifyDataSetChanged sets it, and
     * each such call lowers it by one.
     */
    private int pendingRefreshCount = 0;
    /**
     * Size and scale type the PhotoView has in the inflated layout, restored before each bind.
     */
    private int defaultPhotoWidth;
    /**
     * These are captured in the inflate branch of instantiateItem. That branch always runs before
     * any reuse, because the pool starts empty, so sizeImageByRatio only reads them after they are
     * set.
     */
    private int defaultPhotoHeight;
    private ImageView.ScaleType defaultScaleType;

    public VerticalPreviewAdapter(Context context, String[] imageUrls, String[] thumbUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.thumbUrls = thumbUrls;
        // One options object serves both the thumbnail and the full image. Both are cached in
        // memory and on disk, decoded to the exact target size, and handed to
        // VerticalBitmapDisplayer, which sets the bitmap without animation.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).displayer(new VerticalBitmapDisplayer(this)).build();

    }

    // the file name carries "_width_height"; very tall or very wide images get a fixed, non-zoomable size
    private void sizeImageByRatio(PhotoView imageView, String url){
        // Zoom, scale type and size are reset to the layout defaults first. Views are reused, so a
        // page sized for a tall or wide image would otherwise pass its fixed size and disabled
        // zoom on to the next page.
        imageView.setZoomable(true);
        imageView.setScaleType(defaultScaleType);
        ViewGroup.LayoutParams defaultParams = imageView.getLayoutParams();
        defaultParams.width = defaultPhotoWidth;
        defaultParams.height = defaultPhotoHeight;
        imageView.setLayoutParams(defaultParams);
        // Only URLs containing an underscore are parsed; others keep the defaults. The text
        // between the first underscore of the whole URL and its last dot is split on underscores,
        // so '.../pic_500_2000.jpg' gives 500 and 2000. An error is thrown here if no dot follows
        // that underscore or if a part is not a number.
        if (url.contains("_")) {
            url = url.substring(url.indexOf("_") + 1, url.lastIndexOf("."));
            String[] items = url.split("_");
            int widthRatio = Integer.parseInt(items[0]);
            int heightRatio = Integer.parseInt(items[1]);
            // This is width over height, computed in double and narrowed to float, so 500 and 2000
            // give 0.25. A height part of 0 yields infinity, which falls into the wide branch.
            float ratio = (float) (widthRatio * 1.0 / heightRatio);
            // Tall image: the width starts as the screen width and the height follows the ratio.
            // FIT_CENTER keeps the bitmap's proportions inside that box. The casts require an
            // Activity context and a LinearLayout parent for the photo view.
            if (ratio < 0.34) {
                imageView.setZoomable(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int width = AppConfig.getScreenWidth((Activity) context);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 1.0 / ratio);
                // Heights over 4000 are capped, and the width shrinks to keep the ratio. For 0.25
                // on a 1080 wide screen, height 4320 becomes 4000 and width becomes 1000; a ratio
                // of 0.3 on the same screen stays at 1080 by 3599.
                if (layoutParams.height > 4000){
                    layoutParams.height = 4000;
                    layoutParams.width = (int) (ratio * layoutParams.height);
                }
                imageView.setLayoutParams(layoutParams);
            } else if (ratio >= 3) {
                // Wide image: height is the screen height and width follows the ratio. For
                // example, ratio 3.2 on a 1920 high screen gives 6144 wide. Ratios from 0.34 up to
                // below 3 keep the layout's size and scale type, with zoom enabled.
                imageView.setZoomable(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int height = AppConfig.getScreenHeight((Activity) context);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = (int) (ratio * height);
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Empties the view pool, so later instantiateItem calls inflate fresh views. The size check
     * only skips clearing a list that is already empty.
     */
    public void clearRecycled(){
        if (recycledViews.size() > 0){
            recycledViews.clear();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Parks the page for reuse. Zoom goes back to the minimum scale so the next page bound to
        // this view does not open zoomed, then the view leaves the container and joins the pool.
        // If a step throws, the trace is printed and the later steps are skipped, so the view may
        // stay attached and out of the pool. Null and non-View objects are ignored.
        if (object != null) {
            Log.v("VerticalPreviewAdapter", "destroyItem(container, position, object)position=" + position);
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
        // With 5 pages, notifyDataSetChanged sets the counter to 5, so the next five calls return
        // POSITION_NONE and ViewPager destroys and re-creates those pages. After that, super
        // answers POSITION_UNCHANGED. The counter counts calls, not distinct pages.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        final VerticalViewHolder holder;
        // Reuse path: the holder comes from the tag set at inflation, and the view is added back
        // so that it fills the container.
        if (recycledViews.size() > 0){
            Log.v("VerticalPreviewAdapter", "instantiateItem(container, position) mPhotoViewRemoved.size()>0  position=" + position);
            view = recycledViews.remove(0);
            holder = (VerticalViewHolder) view.getTag();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        }else{
            Log.v("VerticalPreviewAdapter", "instantiateItem(container, position) new photoview  position=" + position);
            // Inflated without a parent; the match-parent params are supplied when the view is
            // added below.
            view = LayoutInflater.from(context).inflate(R.layout.vertical_preview_item, null);
            holder = new VerticalViewHolder();
            holder.photoLayout=view.findViewById(R.id.photo_layout);
            holder.photoView=(PhotoView)view.findViewById(R.id.tucao_preview_photoview);
            // Read before sizeImageByRatio touches this view, so they hold the layout's own
            // values.
            defaultPhotoWidth = holder.photoView.getLayoutParams().width;
            defaultPhotoHeight = holder.photoView.getLayoutParams().height;
            defaultScaleType = holder.photoView.getScaleType();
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
        // The thumbnail URL is converted by CaoBarUtils.toOriginalUrl and loaded into the overlay
        // with no listener, whether or not the network is up.
        String fontUrl = CaoBarUtils.toOriginalUrl(this.thumbUrls[position]);
        ImageLoader.getInstance().displayImage(fontUrl, holder.fontView, displayOptions);
        // Sizing happens before the full image is requested, so the box is final when the bitmap
        // arrives. It reads imageUrls[position], so imageUrls must be non-null here.
        sizeImageByRatio(holder.photoView,this.imageUrls[position]);
        holder.pageText.setText(String.valueOf(position + 1));
        // The progress layout stays visible until a load callback or the offline runnable hides
        // it. The percentage text is reset and kept hidden.
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.progressText.setText("0%");
        holder.progressText.setVisibility(View.GONE);
        // Whether the device is offline is decided once, at bind time. If it is, the full image is
        // not requested, and after one second a runnable on this thread's Handler hides the
        // progress layout and shows the error toast.
        if (NetWorkUtils.isNetworkAvailable(context)) {
            // New listener objects are made for each bind, and each holds this page's holder.
            ImageLoader.getInstance().displayImage(imageUrls[position], holder.photoView, displayOptions, new VerticalPhotoLoadListener(this,holder), new VerticalProgressListener(this));
        } else {
            new Handler().postDelayed(new VerticalNetErrorRunnable(this,holder), 1000L);
        }
        // Each bind sets the adapter as the photo area's click listener; onClick filters clicks by
        // view id.
        holder.photoLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return v == obj;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before super so that the getItemPosition calls made during the notification see the
        // new count.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Taps on the photo area set the shared active flag and post a notification. Other views are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_layout){
            Log.d("VerticalPreviewAdapter", "onClick");
            // The flag is set before posting, so whatever reacts to the notification reads active
            // as true.
            PreviewStateHolder.getInstance().getState().active = true;
            PreviewStateHolder.getInstance().postNotify();
        }
    }

}
