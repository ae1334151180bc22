/*
 * Handles the response for one page of managed caobars. It updates the fragment's page and
 * totalCount, queues either the row update or a status code on the fragment's handler, and then
 * clears the loading flag.
 */
package com.obnevel.comics.my.view.mycaobar;

import android.util.Log;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.my.bean.mycaobar.MyMannagerCaobarRes;

import java.util.Map;

class CaobarManagerRequestListener implements OnRequestListener {
	final CaobarManagerFragment fragment;

	CaobarManagerRequestListener(CaobarManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String url, int requestType, Object result, int statusCode, Request request,
			Map<String, String> headers) {
		// The page that did not arrive is requested again on the next scroll.
		if (!(result instanceof MyMannagerCaobarRes && ((MyMannagerCaobarRes) result).ok) && this.fragment.page > 1) {
			this.fragment.page--;
		}
		if ((result instanceof MyMannagerCaobarRes)) {
			MyMannagerCaobarRes myMannagerCaoBarRes = (MyMannagerCaobarRes) result;
			if (myMannagerCaoBarRes.ok) {
				// A null data block or a total of 0 shows the nothing-managed text.
				if (myMannagerCaoBarRes.data != null && myMannagerCaoBarRes.data.total != 0) {
					this.fragment.totalCount = myMannagerCaoBarRes.data.total;
					Log.i("CaobarMannagerFragment", "totalcount:" + fragment.totalCount);
					this.fragment.handler.post(new CaobarManagerUpdater(this, myMannagerCaoBarRes));
				} else {
					this.fragment.handler.sendEmptyMessage(3);
				}
			} else {
				// Here a response that is not ok counts as a load failure, code 2.
				this.fragment.handler.sendEmptyMessage(2);
			}
		} else {
			this.fragment.handler.sendEmptyMessage(2);
		}
		// Cleared whatever the outcome, so the next scroll can request again.
		this.fragment.loading = false;
	}
}
