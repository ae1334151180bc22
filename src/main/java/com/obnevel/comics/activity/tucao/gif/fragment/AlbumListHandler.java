/*
 * Handles message 1 from the gif scan on this handler's looper. It hides the loading layout, has
 * the fragment build its albums from the scanned map, and passes them to the adapter only if any
 * exist.
 */
package com.obnevel.comics.activity.tucao.gif.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AlbumListHandler extends Handler {
	final GifAlbumListFragment fragment;

	AlbumListHandler(GifAlbumListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dispatchMessage(Message msg) {

		switch (msg.what) {
		case 1:
			fragment.extraLayout.setVisibility(View.GONE);
			fragment.buildAlbums();
			if (fragment.albums == null || fragment.albums.size() == 0) {
				return;
			}

			fragment.adapter.updateData(fragment.albums);

			break;

		}
	}
}
