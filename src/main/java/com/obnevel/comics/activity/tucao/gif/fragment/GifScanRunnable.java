package com.obnevel.comics.activity.tucao.gif.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the gif entries from MediaStore, oldest date_modified first. It groups their full paths by
 * parent folder name into albumMap.
 */
class GifScanRunnable implements Runnable {
	final GifAlbumListFragment fragment;

	GifScanRunnable(GifAlbumListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		ContentResolver mContentResolver = fragment.context
				.getContentResolver();

		Cursor mCursor = mContentResolver.query(mImageUri, null, "mime_type=?",
				new String[] { "image/gif" }, "date_modified");

		if (mCursor == null || !mCursor.moveToFirst()) {

			Log.i(GifAlbumListFragment.tag,
					"moveToFirst---no resource for gif");
			// When nothing is found, a fixed message replaces the loading view and the button is
			// hidden, on the main thread that owns the views. No message is posted.
			fragment.extraLayout.post(new Runnable() {
				@Override
				public void run() {
					fragment.extraLayout.setLoading(false);
					fragment.extraLayout.getTextView().setText("没有贴图资源");
					fragment.extraLayout.getButton().setVisibility(View.GONE);
				}
			});
			if (mCursor != null) {
				mCursor.close();
			}
			return;
		}

		// group the gif paths by the name of their parent folder
		do {
			int indexId = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String fullPath = mCursor.getString(indexId);

			File parentFile = new File(fullPath).getParentFile();
			String parentName = parentFile.getName();

			// Folders are keyed by name only, so same-named folders in different places merge into
			// one album.
			if (!fragment.albumMap.containsKey(parentName)) {
				List<String> pathList = new ArrayList<String>();
				pathList.add(fullPath);
				fragment.albumMap.put(parentName, pathList);
			} else {
				fragment.albumMap.get(parentName).add(fullPath);
			}

		} while (mCursor.moveToNext());

		fragment.handler.sendEmptyMessage(1);

		mCursor.close();

	}
}
