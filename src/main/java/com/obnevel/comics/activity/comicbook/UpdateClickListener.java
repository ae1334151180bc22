/*
 * Retry click for the update page. While its list is empty, it flags isIntoPage, requests page
 * pageIndex with 30 items and shows the overlay's loading state. Otherwise the click does nothing.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
	final ComicUpdatePageFragment fragment;

	UpdateClickListener(ComicUpdatePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.data.size() == 0) {
			fragment.isIntoPage = true;
			fragment.comicUpdateApi.requestUpdateList(fragment.pageIndex, 30);
			fragment.extralViewLayout.setLoading(true);
		}
	}
}
