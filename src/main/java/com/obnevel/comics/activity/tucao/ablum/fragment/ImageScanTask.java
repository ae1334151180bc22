/*
 * Queries the MediaStore for JPEG and PNG images ordered by modification date and groups their
 * paths in the fragment's folderPaths map, keyed by parent folder name. When the query returns a
 * cursor, it signals the fragment's handler with message 0 and closes the cursor. Without a
 * cursor, it stops the loading indicator, shows a no-images message and hides the extra layout's
 * button.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageScanTask implements Runnable {
	final AblumFragment fragment;

	ImageScanTask(final AblumFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = fragment.activity.getContentResolver();
		Cursor cursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				File parentFile = new File(path).getParentFile();
				String dir = parentFile.getName();
				// Folders are keyed by name only, so two directories with the same name share one
				// list. Later rows are inserted at index 0, which puts the most recently modified
				// image first.
				if (!fragment.folderPaths.containsKey(dir)) {
					List<String> paths = new ArrayList<String>();
					paths.add(path);
					fragment.folderPaths.put(dir, paths);
				} else {
					fragment.folderPaths.get(dir).add(0, path);
				}
			}
			fragment.handler.sendEmptyMessage(0);
			cursor.close();
		} else {
			fragment.extraLayout.setLoading(false);
			fragment.extraLayout.getTextView().setText("没有图片资源");
			fragment.extraLayout.getButton().setVisibility(View.GONE);
		}
	}
}
