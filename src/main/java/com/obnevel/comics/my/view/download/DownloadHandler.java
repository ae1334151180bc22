/*
 * Applies query results to DownloadPageFragment on the looper it was created on, reading and
 * writing the fragment's package-visible fields directly. Message 200 carries the storage sizes
 * for the two labels. Message 100 carries the download list, which replaces the fragment's data
 * before the list and the action bar are refreshed.
 */
package com.obnevel.comics.my.view.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.util.CacheUtil;

import java.util.Collections;
import java.util.List;

class DownloadHandler extends Handler {

	final DownloadPageFragment fragment;

	DownloadHandler(DownloadPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// These what values match the fragment's QUERY_SDCARD (200) and QUERY_DOWNLOAD (100)
		// constants.
		switch (msg.what) {
		case 200:
			// obj is a float array holding the used size, then the remaining size, in MB.
			float[] sdSize = (float[]) msg.obj;
			float alreadyUsed_size = sdSize[0];
			float remaining_size = sdSize[1];
			// Values above 1024 MB are shown in G: 1536 becomes 1536/1024 = 1.5 with a G suffix,
			// while exactly 1024 stays in MB because the test is strict.
			String alreadyUsedSize = alreadyUsed_size > 1024 ? (CacheUtil
					.roundToOneDecimal(alreadyUsed_size / 1024) + "G")
					: (CacheUtil.roundToOneDecimal(alreadyUsed_size) + "MB");
			String remainingSize = remaining_size > 1024 ? (CacheUtil
					.roundToOneDecimal(remaining_size / 1024) + "G")
					: (CacheUtil.roundToOneDecimal(remaining_size) + "MB");
			fragment.tvDownedSize.setText(alreadyUsedSize);
			fragment.tvRemainSize.setText(remainingSize);
			break;

		case 100:
			List<ComicsDetail> comicsDetailList = (List<ComicsDetail>) msg.obj;
			// A non-empty list shows the edit button and hides the empty-state layout; a null or
			// empty list clears data and shows the empty state instead.
			if (comicsDetailList != null && comicsDetailList.size() > 0) {
				fragment.mActionBarConfig.rightConfig.visibility = View.VISIBLE;
				fragment.mActionBarConfig.rightConfig.text = "编辑";
				fragment.mActionBarConfig.rightConfig.isSelected = false;
				fragment.extralViewLayout.setVisibility(View.INVISIBLE);
				// The reversal happens in place, so the list the sender passed is changed too.
				Collections.reverse(comicsDetailList); // 得到逆序元素
				// data is cleared and refilled rather than reassigned, because this same list
				// object was given to the adapter.
				fragment.data.clear();
				fragment.data.addAll(comicsDetailList);
			} else {
				fragment.mActionBarConfig.rightConfig.visibility = View.INVISIBLE;
				fragment.extralViewLayout.setVisibility(View.VISIBLE);
				fragment.data.clear();
			}
			// Pushes isEdit and isCheck to the adapter and redraws it, then reloads the action bar
			// config changed above.
			fragment.refreshHistoryView();
			fragment.updateActionBar();
			break;
		}

	}

}
