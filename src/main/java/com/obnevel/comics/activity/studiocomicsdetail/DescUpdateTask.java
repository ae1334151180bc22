/*
 * Applies a finished detail request to the description tab on the handler's thread. With a detail,
 * it hides the status view and shows the description, or a fixed placeholder when the description
 * is empty. Without one, it shows the status view, stops its loading state and displays the
 * message.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnevel.comics.core.bean.ComicsDetail;

class DescUpdateTask implements Runnable {

	private final ComicsDetail detail;

	private final String message;

	final StudioComicsDescFragment fragment;

	DescUpdateTask(StudioComicsDescFragment fragment, ComicsDetail detail,
			String message) {
		super();
		this.fragment = fragment;
		this.detail = detail;
		this.message = message;
	}

	@Override
	public void run() {
		if (fragment.detail != null) {
			fragment.extraView.setVisibility(View.GONE);
			if (fragment.descView != null && !TextUtils.isEmpty(detail.desc))
				fragment.descView.setText(detail.desc);
			else
				fragment.descView.setText("暂无简介");
		} else {
			fragment.extraView.setVisibility(View.VISIBLE);
			fragment.extraView.setLoading(false);
			TextView tvInfo = fragment.extraView.getTextView();
			tvInfo.setText(message);
		}
	}
}
