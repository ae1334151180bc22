/*
 * Handles the reply to the fragment's caobar existence check. A successful reply opens the caobar
 * detail when the returned id is positive, and the create screen otherwise. Any other reply sends
 * what 1 to the fragment's handler.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.read.bean.IsExitCaobarComicRes;

import java.util.Map;

class CaobarCheckListener implements OnRequestListener {

	final StudioComicsDetailFragment fragment;

	CaobarCheckListener(StudioComicsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String url, int type, Object data, int method,
			Request request, Map<String, String> postData) {
		boolean success = false;
		if (data instanceof IsExitCaobarComicRes) {
			IsExitCaobarComicRes res = (IsExitCaobarComicRes) data;
			if (res.ok) {
				if (res.data.caobarId > 0)
					fragment.openCaobarDetail(res.data.caobarId);
				else
					fragment.openCaobar();
				success = true;
			}
		}
		if (!success)
			fragment.handler.sendEmptyMessage(1);
		// Posted on every reply, whatever the outcome, so the button that requestCaobar disabled
		// is turned back on through the handler.
		fragment.handler.post(new ReenableCaobarButtonTask(this));
	}
}
