/*
 * Handles message 0, which the image scan sends after filling folderPaths, by hiding the loading
 * layout and building albums from the scan.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AblumFragmentHandler extends Handler {
	final AblumFragment fragment;

	AblumFragmentHandler(final AblumFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		// image scan finished
		case 0:
			fragment.extraLayout.setVisibility(View.GONE);
			fragment.buildAlbums();
			// A null or empty album list leaves the adapter's current contents unchanged.
			if (null != fragment.albums && fragment.albums.size() != 0)
				fragment.adapter.setAlbums(fragment.albums);
			break;
		}
	}
}
