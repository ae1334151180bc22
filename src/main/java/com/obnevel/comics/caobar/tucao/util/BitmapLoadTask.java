/*
 * Loads a file's bitmap into an ImageView: a live bitmap from the shared LRU cache is shown at
 * once, otherwise decoding runs on the cached pool and the result is posted on the UI thread.
 */
package com.obnevel.comics.caobar.tucao.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.obnevel.comics.util.BitmapUtil;
import com.obnevel.comics.util.ThreadPoolManager2;

public class BitmapLoadTask extends AsyncTask {
	private ImageView imageView;
	private com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache cache;

	public BitmapLoadTask(ImageView imageView, com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache cache) {
		this.imageView = imageView;
		this.cache = cache;
	}

	/**
	 * Only the first path is used; the decoded bitmap is stored under it so the next load of that
	 * path skips decoding.
	 */
	protected Bitmap decodeBitmap(String... filePaths) {
		Bitmap bitmap = BitmapUtil.loadScaledBitmap(filePaths[0], imageView);
		if (bitmap != null) {
			cache.put(filePaths[0], bitmap);
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void load(String path) {
		Bitmap bitmap = cache.get(path);
		// A recycled bitmap cannot be drawn, so it counts as a miss; an AsyncTask runs only once,
		// so each miss needs a new task.
		if (bitmap == null || bitmap.isRecycled()) {
			executeOnExecutor(ThreadPoolManager2.getInstance().getCachedPool(), new String[]{path});
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return decodeBitmap((String[])params);
	}
	

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
	
}
