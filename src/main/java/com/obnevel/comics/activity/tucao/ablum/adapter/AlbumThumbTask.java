/*
 * Loads one album cover off the UI thread. doInBackground decodes the path given as the sole
 * parameter and stores a non-null result in the adapter's imageCache. onPostExecute then sets the
 * result on the ImageView the task was built for, even when it is null, unless the task was
 * cancelled.
 */
package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.obnevel.comics.util.BitmapUtil;

class AlbumThumbTask extends AsyncTask{

	final AblumAdapter adapter;
	ImageView thumbView;

	public AlbumThumbTask(AblumAdapter adapter, ImageView imageView) {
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

	protected void showThumb(Bitmap result){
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
