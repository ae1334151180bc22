/*
 * Receives each page response for PublishedTucaoFragment; a SearchTucaoRes with ok true is posted
 * as a SearchResultTask to the fragment's handler, and every other outcome sends message 1 to show
 * the empty state.
 */
package com.obnevel.comics.my.view.publishedtucao;

import android.util.Log;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoRes;

import java.util.Map;

class TucaoSearchListener implements OnRequestListener {

	final PublishedTucaoFragment fragment;
	
	TucaoSearchListener(PublishedTucaoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(String url, int status, Object data, int userData,
			Request request, Map<String, String> headers) {

		// The page that did not arrive is requested again on the next scroll.
		if (!(data instanceof SearchTucaoRes && ((SearchTucaoRes) data).ok) && fragment.page > 1) {
			fragment.page--;
		}
		// Cleared on every response, success or not, so the next scroll can request a page again.
		fragment.loading = false;
		
		if (data != null) {
			if (data instanceof SearchTucaoRes) {
				SearchTucaoRes result = (SearchTucaoRes) data;
				if (result.ok) {
					// The rows are applied through the handler so the adapter and views change on
					// its thread.
					fragment.handler.post(new SearchResultTask(this, result));
				} else {
					fragment.handler.sendEmptyMessage(1);
					Log.i(PublishedTucaoFragment.TAG, "tucao search fail:" + result.reason);
				}
			} else {
				fragment.handler.sendEmptyMessage(1);
			}
		} else {
			fragment.handler.sendEmptyMessage(1);
			Log.i(PublishedTucaoFragment.TAG, "tucao search fail");
		}
	}
}
