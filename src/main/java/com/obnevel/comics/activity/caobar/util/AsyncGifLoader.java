/*
 * Loads an animated GIF in the background, either from a local file or by downloading its bytes
 * over HTTP, then puts it into the given GifImageView on the UI thread. execute takes two strings:
 * the path or URL first, then the source kind, "file" or "netWork". doInBackground hands off to
 * loadGif. Download progress goes through publishProgress to updateProgressText as a percent
 * string. onPostExecute passes the result to showGif, which shows the GIF or a fallback image and
 * notifies the optional listener. The listener is read each time a callback fires, so setting it
 * after execute can miss early progress.
 */
package com.obnevel.comics.activity.caobar.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.wdq.sdfknvbhg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AsyncGifLoader extends AsyncTask<String, Integer, GifDrawable> {

	private static final String TAG = AsyncGifLoader.class.getSimpleName();
	/**
	 * Target view; it is only written from onPostExecute, which runs on the UI thread.
	 */
	private GifImageView imageView;
	/**
	 * Byte count for each read from the HTTP stream; each chunk read publishes one progress
	 * update.
	 */
	private final int bufferSize = 4096;
	private GifLoadListener listener;

	public AsyncGifLoader(GifImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected GifDrawable doInBackground(String... params) {
		return loadGif(params);
	}

	/**
	 * Expects at least two params. Returns null when either one is empty, when the kind matches
	 * neither value, when the download fails, or when decoding throws IOException.
	 */
	protected GifDrawable loadGif(String... params) {
		GifDrawable gifDrawable = null;
		if (!TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
			try {
				// The match is case-sensitive, so "File" or "network" fall through both branches
				// and give null.
				if ("file".equals(params[1])) {
					gifDrawable = new GifDrawable(new File(params[0]));
				} else if ("netWork".equals(params[1])) {
					byte[] downloadBytes = downloadBytes(params[0]);
					if (downloadBytes != null) {

						gifDrawable = new GifDrawable(downloadBytes);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return gifDrawable;

	}

	public void setListener(GifLoadListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(GifDrawable drawable) {
		showGif(drawable);
	}

	@SuppressLint("NewApi")
	protected void showGif(GifDrawable drawable) {
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
			if (listener != null)
				listener.onSuccess();
		} else {
			if (listener != null)
				listener.onFailure();
			Log.i("AsyncDownLoadGif", "drawable is null,how to setbackground");
			imageView.setImageResource(R.drawable.img_null_default_classify);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgressText(values);
	}

	/**
	 * Only the first value is used; for example 42 becomes "42%".
	 */
	protected void updateProgressText(Integer... values) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(values[0]);
		buffer.append("%");
		if (listener != null)
			listener.onProgress(buffer.toString());

	}

	/**
	 * Returns the whole response body as a byte array. Returns null on a non-200 status, a bad
	 * URL, an encoding error, an I/O error or running out of memory.
	 */
	public byte[] downloadBytes(String urlString) { // 加载网络服务器的图片

		InputStream inStream = null;

		try {
			// URL-decoding happens before the URL is built, so "%2F" turns into "/" and "+" into a
			// space.
			String decodedUrl = URLDecoder.decode(urlString, "UTF-8");
			URL url = new URL(decodedUrl);

			Log.i(TAG, "urlString = " + urlString);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			conn.setConnectTimeout(10 * 1000);
			// Any status other than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}

			inStream = conn.getInputStream();
			long fileSize = conn.getContentLength();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[bufferSize];
			int len = 0;
			int readCount = 0;
			while ((len = inStream.read(buffer)) != -1) {
				readCount += len;
				bos.write(buffer, 0, len);
				// Percent is bytes read so far divided by the declared length; for example 2048 of
				// 8192 bytes publishes 25.
				publishProgress((int) (((double) readCount / fileSize) * 100));
			}

			return bos.toByteArray();

		} catch (MalformedURLException e) {
			Log.d(TAG, "Malformed URL", e);

		} catch (OutOfMemoryError e) {
			Log.d(TAG, "Out of memory", e);
		} catch (UnsupportedEncodingException e) {
			Log.d(TAG, "Unsupported encoding", e);
		} catch (IOException e) {
			Log.d(TAG, "IO exception", e);
		} finally {
			// The stream is closed on every exit path, and errors from close are ignored.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
		}

		return null;

	}

}
