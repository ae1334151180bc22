/*
 * Toggles the collected flag on tap, swaps the button icon at once and shows a toast. The database
 * and sync work is left to a RemoveCollectionTask or an AddCollectionTask on a new thread.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.view.View;
import android.widget.Toast;

import com.wdq.sdfknvbhg.R;

class CollectClickListener implements View.OnClickListener {

	final StudioComicsDetailFragment fragment;

	CollectClickListener(StudioComicsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String toastString = null;
		// The flag and the icon change before the background task runs, so the UI shows the new
		// state immediately.
		if (fragment.collected) {
			fragment.collected = false;
			fragment.collectButton.setBackgroundResource(R.drawable.icon_collect_off);
			toastString = "取消收藏";
			new Thread(new RemoveCollectionTask(this)).start();
		} else {
			fragment.collected = true;
			fragment.collectButton.setBackgroundResource(R.drawable.icon_collect_on);
			toastString = "收藏成功";
			new Thread(new AddCollectionTask(this)).start();
		}

		Toast.makeText(fragment.getActivity(), toastString, Toast.LENGTH_SHORT)
				.show();
	}
}
