/*
 * Handles update-check results by status code. Status 0 offers the update dialog, and status 2
 * does too after a toast warning that Wi-Fi is absent. Statuses 1 (no update) and 3 (timeout) show
 * a toast only when showToast is set.
 */
package com.obnevel.comics.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {
	
	private final Activity activity;
	private final boolean showToast;
	
	UpdateResultListener(Activity activity, boolean showToast) {
		this.activity = activity;
		this.showToast = showToast;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Other status codes are ignored. The status 2 toast always shows, whatever showToast is.
		switch (updateStatus) {
		case 0:
			// has update
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1:
			// has no update
			if (showToast)
				Toast.makeText(activity, "当前是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// none wifi
			Toast.makeText(activity, "没有wifi连接，将使用您的数据流量！", Toast.LENGTH_SHORT).show();
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 3:
			// time out
			if (showToast)
				Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
}
