/*
 * Handles a click on the minute-GIF download image by showing a short toast with a fixed message,
 * and does nothing else.
 */
package com.obnevel.comics.activity.caobar.minutegif;

import android.view.View;
import android.widget.Toast;

class DownloadClickListener implements View.OnClickListener {

	final CaoBarMinuteGifFragment fragment;

	DownloadClickListener(CaoBarMinuteGifFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(fragment.getActivity(), "暂未实现下载功能，敬请期待。", Toast.LENGTH_SHORT).show();
	}

}
