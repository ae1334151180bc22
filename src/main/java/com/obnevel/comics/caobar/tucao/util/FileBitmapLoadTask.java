/*
 * Shows an image file in an ImageView through a shared LRU bitmap cache: a live cached bitmap is
 * set at once, otherwise the file is decoded on the fixed pool, cached and shown on the UI thread.
 * The view's tag records the latest task, and only that task may set its decoded image.
 */
package com.obnevel.comics.caobar.tucao.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obnevel.comics.util.ThreadPoolManager2;

import java.util.concurrent.ExecutorService;

public class FileBitmapLoadTask extends AsyncTask {
	private ImageView imageView;
	private ExecutorService executor;
	private com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache cache;

	public FileBitmapLoadTask(ImageView imageView, com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache cache) {
		this.imageView = imageView;
		this.executor = ThreadPoolManager2.getInstance().getFixedPool();
		this.cache = cache;
	}

	protected Drawable decodeFile(String... filePaths) {
		Drawable drawable = null;
		// A null or empty path skips decoding and yields null, which clears the image if this task
		// is still the current one.
		if (!TextUtils.isEmpty(filePaths[0])) {
			drawable = BitmapDrawable.createFromPath(filePaths[0]);
			if (drawable != null) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null) {
					cache.put(filePaths[0], bitmap);
				}
			}
		}
		return drawable;
	}

	protected void showDrawable(Drawable drawable) {
		// A recycled view that has started a newer load since keeps that one's image.
		if (imageView.getTag() == this) {
			imageView.setImageDrawable(drawable);
		}
	}

	public void load(String path) {
		// The tag is set before the cache check, so even a cache hit makes any older pending task
		// for this view drop its result.
		imageView.setTag(this);
		Bitmap bitmap = cache.get(path);
		if (bitmap == null || bitmap.isRecycled()) {
			executeOnExecutor(executor, new String[]{path});
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return decodeFile((String[])params);
	}
	

	@Override
	protected void onPostExecute(Object result) {
		showDrawable((Drawable)result);
	}
	
	
	
}
