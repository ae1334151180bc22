/*
 * Handler bound to the looper of the thread that creates the detail fragment, through which
 * background tasks update its buttons. Message 100 redraws the collect icon from the collected
 * flag. Message 200 sets the read button and chapter label from the last-read source. Other codes
 * are ignored.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.os.Handler;
import android.os.Message;

import com.wdq.sdfknvbhg.R;

class DetailHandler extends Handler {

	final StudioComicsDetailFragment fragment;

	DetailHandler(StudioComicsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100 :
				if (fragment.collected)
					fragment.collectButton.setBackgroundResource(R.drawable.icon_collect_on);
				else
					fragment.collectButton.setBackgroundResource(R.drawable.icon_collect_off);
				break;
			case 200 :
				String chapterName = null;
				// With no history, the button offers a fresh start and the label shows the last
				// entry of detail.source, or a fixed fallback when that list is empty or not yet
				// loaded. With history, the button offers to continue and the label shows that
				// source's title.
				if (fragment.lastReadSource == null) {
					fragment.readButton.setText("开始阅读");
					fragment.readButton.setBackgroundResource(R.drawable.btn_studio_start_reading_selector);
					chapterName = "无";
					if (fragment.detail != null && fragment.detail.source != null && fragment.detail.source.size() > 0)
						chapterName = fragment.detail.source.get(fragment.detail.source.size() - 1).title;
				} else {
					fragment.readButton.setText("续看  " + fragment.lastReadSource.chapterName);
					fragment.readButton.setBackgroundResource(R.drawable.btn_studio_continue_reading_selector);
					chapterName = fragment.lastReadSource.title;
				}
				fragment.sourceView.setText(chapterName);
				break;
			default :
				break;
		}
	}

}
