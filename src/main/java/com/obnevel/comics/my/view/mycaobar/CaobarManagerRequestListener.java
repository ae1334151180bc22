package com.obnevel.comics.my.view.mycaobar;

import android.util.Log;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.my.bean.mycaobar.MyMannagerCaobarRes;

import java.util.Map;

/**
 * Handles one page response for the managed tab. Here ok false counts as a failure (2), unlike the
 * followed tab, which shows it as empty.
 */
class CaobarManagerRequestListener implements OnRequestListener {
	final CaobarManagerFragment fragment;

	CaobarManagerRequestListener(CaobarManagerFragment paramMyCaobarMannagerFragment) {
		this.fragment = paramMyCaobarMannagerFragment;
	}

	@Override
	public void onResponse(String paramString, int paramInt1, Object paramObject, int paramInt2, Request paramRequest,
			Map<String, String> paramMap) {
		if ((paramObject instanceof MyMannagerCaobarRes)) {
			MyMannagerCaobarRes myMannagerCaoBarRes = (MyMannagerCaobarRes) paramObject;
			if (myMannagerCaoBarRes.ok) {
				// A null data object or a zero total shows the "nothing managed" message instead
				// of adding rows.
				if (myMannagerCaoBarRes.data != null && myMannagerCaoBarRes.data.total != 0) {
					// Refreshed on each page, because onScroll compares it with the adapter's row
					// count.
					this.fragment.totalCount = myMannagerCaoBarRes.data.total;
					Log.i("CaobarMannagerFragment", "totalcount:" + fragment.totalCount);
					this.fragment.handler.post(new CaobarManagerUpdater(this, myMannagerCaoBarRes));
				} else {
					this.fragment.handler.sendEmptyMessage(3);
				}
			} else {
				this.fragment.handler.sendEmptyMessage(2);
			}
		} else {
			this.fragment.handler.sendEmptyMessage(2);
		}
		// Cleared on every outcome so paging can resume.
		this.fragment.loading = false;
	}
}
