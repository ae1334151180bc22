/*
 * Handles the response for one page of followed caobars. It keeps the fragment's page and
 * totalCount in step, hands the UI work to the fragment's handler, and then clears the loading
 * flag.
 */
package com.obnevel.comics.my.view.mycaobar;

import android.util.Log;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.my.bean.mycaobar.MyFollowedCaobarRes;

import java.util.Map;

class CaobarFollowedRequestListener implements OnRequestListener {
	final CaobarFollowedFragment fragment;

	CaobarFollowedRequestListener(CaobarFollowedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String url, int requestType, Object result, int statusCode, Request request,
			Map<String, String> headers) {
		// The page that did not arrive is requested again on the next scroll.
		if (!(result instanceof MyFollowedCaobarRes && ((MyFollowedCaobarRes) result).ok) && this.fragment.page > 1) {
			// Example: page 3 fails, page drops back to 2, and the next scroll raises it to 3
			// again. Page 1 is never lowered.
			this.fragment.page--;
		}
		if ((result instanceof MyFollowedCaobarRes)) {
			MyFollowedCaobarRes myCaoBarRes = (MyFollowedCaobarRes) result;
			if (myCaoBarRes.ok) {
				// A null data block and a total of 0 are both treated as nothing followed.
				if (myCaoBarRes.data != null && myCaoBarRes.data.total != 0) {
					this.fragment.totalCount = myCaoBarRes.data.total;
					Log.i("CaobarFollowedFragment", "totalcount:" + this.fragment.totalCount);
					this.fragment.handler.post(new CaobarFollowedUpdater(this, myCaoBarRes));
				} else {
					this.fragment.handler.sendEmptyMessage(3);
				}
			} else {
				// A response that is not ok also shows the nothing-followed text, not the
				// load-failure text.
				this.fragment.handler.sendEmptyMessage(3);
			}
		} else {
			this.fragment.handler.sendEmptyMessage(2);
		}
		// Cleared in every outcome, after the UI work has been queued.
		this.fragment.loading = false;
	}
}
