/*
 * Decodes one grid thumbnail off the UI thread. doInBackground takes the path passed as the sole
 * String[] element and stores a non-null bitmap in the owning DetailAdapter's imageCache. Unless
 * the task was cancelled, onPostExecute puts the result, null included, into the ImageView given
 * at construction.
 */
package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.obnevel.comics.util.BitmapUtil;

class DetailThumbTask extends AsyncTask{

	final DetailAdapter adapter;
	ImageView thumbView;

	public DetailThumbTask(DetailAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.thumbView = imageView;
	}

	protected Bitmap loadThumb(String... strings) {

		String path = strings[0];

		Bitmap bitmap = BitmapUtil.loadScaledBitmap(strings[0], thumbView);
		if (null != bitmap) {
			adapter.imageCache.put(path, bitmap);
		}
		return bitmap;
	}

	protected void showThumb(Bitmap result) {
		thumbView.setImageBitmap(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadThumb((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showThumb((Bitmap) result);
	}
}
