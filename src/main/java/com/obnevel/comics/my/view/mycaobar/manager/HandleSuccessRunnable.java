/*
 * Applies a successful ignore, delete or refuse reply: it shows the toast, closes the progress
 * dialog and removes messages. It then refreshes the adapter and, once nothing is left, turns
 * extralView into the no-messages notice.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class HandleSuccessRunnable implements Runnable {
	
	final CaobarHandleFragment fragment;
	private final String requestUrl;
	
	HandleSuccessRunnable(final CaobarHandleFragment fragment, final String requestUrl) {
		this.fragment = fragment;
		this.requestUrl = requestUrl;
	}
	
	@Override
	public void run() {
	 	Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.send_success), Toast.LENGTH_SHORT).show();
	 	fragment.hideProgress();
	 	
	 	if(fragment.selectedMsg != null) {
	 		// Refuse removes just the selected message and counts one; ignore and delete use
	 		// removeSameMsgs, which removes and counts every message on the same tucao or comment.
	 		if("http://server.example/manhuaserver/app/account/ignoreApplyAdmin".equals(requestUrl)) {
	 			fragment.handledCount++;
			 	fragment.msgList.remove(fragment.selectedMsg);
			} else {
		 		fragment.removeSameMsgs();
			}
	 	}
	 	
	 	fragment.adapter.notifyDataSetChanged();
	 	
	 	if(fragment.msgList.size() == 0) {
			fragment.extralView.setLoading(false);
			fragment.extralView.setVisibility(View.VISIBLE);
			fragment.extralView.getTextView().setText(CaoBarUtils.getStringById(R.string.no_caobar_manager_info));
			fragment.extralView.getButton().setVisibility(View.GONE);
	 	}
	}
}
