/*
 * Shows a loaded bitmap in the picture list and, in small mode, finds wide pictures that must be
 * split into two pages. The first time a wide picture is seen while still uncut, it marks the
 * shared PictureInfo as cut, drops the bitmap and asks the adapter to rebuild. getCount and
 * getSplitSide then give that picture two positions.
 */
package com.obnevel.comics.reader.adapter;

import android.graphics.Bitmap;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.reader.callback.ImageLoadHelper;

class CutCheckCallback implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

	final PictureListAdapter adapter;
	private final PictureInfo info;
	
	CutCheckCallback(PictureListAdapter adapter, PictureInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
		if(bitmap == null || bitmap.isRecycled() == true)
			return;
		
		if(adapter.mode == ImageLoadHelper.MODE_SMALL) {
			// A wide picture is marked as cut and the list is rebuilt with two pages for it.
			if(bitmap.getWidth() * 1.0f / bitmap.getHeight() > MAX_IMAGE_RATIO) {
				Log.i(LOGTAG, "mImageLoaderModel == ReaderImageLoader.LOADER_CUT_CHECK ok ....");
				
				if(info.isCut == false) {
					info.isCut = true;
					
					// The bitmap is not shown because the rebuild binds this picture again. With
					// isCut now true, the next wide load takes the else branch and is displayed.
					bitmap.recycle();
					adapter.notifyDataSetChanged();
				} else {
					if(imageAware != null) imageAware.setImageBitmap(bitmap);
				}
			} else {
				Log.i(LOGTAG, "mImageLoaderModel != ReaderImageLoader.LOADER_CUT_CHECK");
				if(imageAware != null) imageAware.setImageBitmap(bitmap);
			}
		} else {
			Log.i(LOGTAG, "mImageLoaderModel != ReaderImageLoader.LOADER_CUT_CHECK");
			if(imageAware != null) imageAware.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Width divided by height must be above this for a picture to count as wide. For example,
	 * 1200×800 gives 1.5 and is cut, while 1000×800 gives 1.25 and is not.
	 */
	private static final float MAX_IMAGE_RATIO = 1.3333334f;
	
	private static final String LOGTAG = "LandListAdapter";
}
