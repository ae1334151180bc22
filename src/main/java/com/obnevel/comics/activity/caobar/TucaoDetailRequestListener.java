/*
 * Handles the detail reply for one followed post. Results that are not a MapTucaoDetail are
 * ignored, and so are replies with no data or with a null or empty comment list. Any other reply
 * is posted to the fragment's handler as a CommentSyncRunnable, so the model and adapter are
 * changed on that handler's thread.
 */
package com.obnevel.comics.activity.caobar;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.mapping.MapTucaoDetail;

import java.util.Map;

class TucaoDetailRequestListener implements OnRequestListener {

	final FollowPageFragment      fragment;
	private final TucaoModel model;

	TucaoDetailRequestListener(FollowPageFragment fragment, TucaoModel model) {
          this.fragment       = fragment;
          this.model=model;
	}

	@Override
	public void onResponse(String urlString, int statusCode, Object result, int id,
			Request request, Map<String, String> requestHeader) {
		if(result instanceof MapTucaoDetail){
			final MapTucaoDetail responseDetail = (MapTucaoDetail)result;
			if(responseDetail.data != null 
					&& responseDetail.data.comments!=null 
					&& responseDetail.data.comments.size()>0){
				fragment.mHandler.post(new CommentSyncRunnable(this, model, responseDetail));
			}
		}
	}

}
