/*
 * Merges a fetched tucao detail into the list model and refreshes the follow list's adapter. It is
 * posted to the fragment's handler.
 */
package com.obnevel.comics.activity.caobar;

import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.mapping.MapTucaoDetail;

class CommentSyncRunnable implements Runnable {

	final TucaoDetailRequestListener      listener;
	private final TucaoModel model;
	private final MapTucaoDetail responseDetail;

	CommentSyncRunnable(TucaoDetailRequestListener listener, TucaoModel model,MapTucaoDetail responseDetail) {
          this.listener       = listener;
          this.model=model;
          this.responseDetail=responseDetail;
	}

	@Override
	public void run() {
		if(model.comments.size() > 0){
			model.comments.clear();
		}
		// The new count is the larger of local count + 1 and the server count. Local 5 and server
		// 7 give 7; local 5 and server 4 give 6.
		model.commentCount++;
		model.commentCount = model.commentCount > responseDetail.data.commentCount ? model.commentCount : responseDetail.data.commentCount;
		model.comments.addAll(responseDetail.data.comments);
		listener.fragment.mAdapter.notifyDataSetChanged();
	}

}
