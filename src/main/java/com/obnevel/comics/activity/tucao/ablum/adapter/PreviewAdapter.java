/*
 * Pages full-screen zoomable previews of the selected pictures. Each page is a new PhotoView on a
 * black background, and UIL loads its image from the local file with memory and disc caching and
 * PreviewLoadListener as displayer. The paths list is held by reference, so callers change it in
 * place. They then call notifyDataSetChanged, which makes every existing page rebuild.
 */
package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 预览适配器 
 */
public class PreviewAdapter extends PagerAdapter {

	private Context context;
	private List<String> paths;
	private DisplayImageOptions displayOptions;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Counts how many more getItemPosition calls should answer POSITION_NONE.
	 */
	private int pendingRefreshCount = 0;

	private List<View> views = new ArrayList<View>();

	/**
	 * The parameter order is height before width.
	 */
	public PreviewAdapter(Context context, List<String> paths, int screenHeight, int screenWidth) {
		this.context = context;
		this.paths = paths;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		this.displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		.displayer(new PreviewLoadListener(this))
		.build();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object viewObj) {

		// The page object is the PhotoView itself, as returned by instantiateItem.
		if(viewObj != null && viewObj instanceof View){
			container.removeView((View) viewObj);
		}
	}

	@Override
	public int getCount() {

		return paths.size();
	}

	@Override
	public int getItemPosition(Object viewObj) {
		// 数据刷新后让每个页面各重建一次
		if (pendingRefreshCount > 0) {
			// Each call uses up one refresh. With 3 paths after notifyDataSetChanged, the next 3
			// calls return POSITION_NONE, so the pager destroys and recreates those pages; later
			// calls fall back to the default unchanged answer.
			--pendingRefreshCount;
			return POSITION_NONE;
		}
		return super.getItemPosition(viewObj);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(context);
		photoView.setBackgroundColor(context.getResources().getColor(R.color.color_000000));
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		Log.d("TucaoAblumPreviewAdapter", "path = " + paths.get(position));
        String path = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(paths.get(position));
		ImageLoader.getInstance().displayImage(path, photoView, displayOptions);

		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Identity works because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		// Set before super, because the pager asks getItemPosition while it handles the change.
		pendingRefreshCount = getCount();
		super.notifyDataSetChanged();
	}

}
