/*
 * Decodes GIF files into GifDrawables off the UI thread and puts them in an ImageView. Raw bytes
 * come from the optional ByteArrayCache or are read from disk, and every task is queued on the
 * pool from getSinglePool.
 */
package com.obnevel.comics.caobar.tucao.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.util.ThreadPoolManager2;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import pl.droidsonroids.gif.GifDrawable;

public class GifLoadTask extends AsyncTask {
	private ImageView imageView;
	private ExecutorService executor;
	private ByteArrayCache cache;

	public GifLoadTask(ImageView imageView, ByteArrayCache cache) {
		this.imageView = imageView;
		this.executor = ThreadPoolManager2.getInstance().getSinglePool();
		this.cache = cache;
	}

	private byte[] loadBytes(String filePath) {
		byte[] bytes;
		// With no cache every load rereads the file; with one, a miss reads and stores the bytes,
		// even null ones, which get then reports as a miss again.
		if (cache == null) {
			bytes = ImageUtils.readFileBytes(filePath);
		} else {
			bytes = cache.get(filePath);
			if (bytes == null) {
				bytes = ImageUtils.readFileBytes(filePath);
				cache.put(filePath, bytes);
			}
		}
		return bytes;
	}

	@SuppressWarnings("resource")
	protected Drawable decodeGif(String... filePaths) {
		GifDrawable gifDrawable = null;
		if (!TextUtils.isEmpty(filePaths[0])) {
			try {
				byte[] bytes = loadBytes(filePaths[0]);
				if (bytes != null) {
					gifDrawable = new GifDrawable(bytes);
					
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return gifDrawable;
	}

	protected void showDrawable(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	public void load(String path) {
		// Clearing first keeps the previous GIF off the view while the new one decodes.
		imageView.setImageDrawable(null);
		executeOnExecutor(executor, new String[]{path});
	}

	@Override
	protected Object doInBackground(Object... params) {
		return decodeGif((String[])params);
	}
	

	@Override
	protected void onPostExecute(Object result) {
		showDrawable((Drawable)result);
	}
	
	
	
}
