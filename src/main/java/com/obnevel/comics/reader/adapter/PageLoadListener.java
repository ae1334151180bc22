/*
 * Handles one picture row's image load. On success it sizes the row so the image fills the screen
 * width at its own aspect ratio, hides the progress view and marks the row as loaded. On failure
 * it swaps the progress view for the error view. It keeps the row view and holder from the getView
 * call that started the load, and reads the screen size from the shared adapter.
 */
package com.obnevel.comics.reader.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

class PageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	
	final PictureListAdapter adapter;
	private final int position;
	private final PictureHolder holder;
	private final View itemView;

	PageLoadListener(PictureListAdapter adapter, int position, PictureHolder holder, View itemView) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.itemView = itemView;
	}
    	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		Log.i(LOGTAG,
				"displayImage start ...pos :"+ position);
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

		Log.v(LOGTAG, "onLoadingComplete()");
		
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) itemView
				.getLayoutParams();
		// A row that has no params yet gets a screen-sized one, which this method uses for the
		// height calculation.
		if (lp == null) {
			lp = new AbsListView.LayoutParams(adapter.screenWidth,
					adapter.screenHeight);
		}

		// The height scales with the width. For example, an 800×1200 bitmap on a 1080-wide screen
		// gives 1200 × 1080 / 800 = 1620. A null or empty bitmap keeps the full screen height,
		// which also avoids dividing by zero.
		if (bitmap != null && bitmap.getHeight() * bitmap.getWidth() > 0) {
			lp.height = bitmap.getHeight() * adapter.screenWidth / bitmap.getWidth();
		} else {
			lp.height = adapter.screenHeight;
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.photoView
				.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			holder.photoView.setLayoutParams(layoutParams);
			holder.photoView.layout(0, 0, lp.width, lp.height);
			holder.photoView.invalidate();
		}
		((uk.co.senab.photoview.PhotoViewAttacher) holder.photoView.getIPhotoViewImplementation()).update();

		itemView.requestLayout();
		holder.progressLayout.setVisibility(View.GONE);
		// This tag marks the row as holding a loaded image, and getView clears it before every new
		// load.
		itemView.setTag(R.id.reader_check_drawable, R.id.reader_check_drawable);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		Log.v(LOGTAG, "onLoadingFailed():" + failReason);
		holder.progressLayout.setVisibility(View.GONE);
		holder.errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		Log.v(LOGTAG, "onLoadingCancelled()");
	}
	private static final String LOGTAG = "LandListAdapter";
}
