/*
 * Applies the agree-apply reply on the thread that owns the fragment's handler. It maps the state
 * code to a toast, counts the message as handled, drops the selected message and refreshes the
 * adapter. Once the list is empty, it turns extralView into the no-messages notice. It reads and
 * writes the fragment's package-private fields directly, so it must run where the fragment's views
 * can be touched.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.my.view.mycaobar.manager.bean.MapResult;
import com.wdq.sdfknvbhg.R;

class ApplyResultRunnable implements Runnable {
	
	final CaobarHandleFragment fragment;
	private final MapResult mapResult;
	
	ApplyResultRunnable(final CaobarHandleFragment fragment, final MapResult mapResult) {
		this.fragment = fragment;
		this.mapResult = mapResult;
	}
	
	@Override
	public void run() {
		
		// With null data the progress is hidden and the fail toast shown; the list and count stay as
		// they were.
		if(mapResult.data != null) {
			// Codes other than 501, 200 and 503 show no toast, yet the message is still counted
			// and removed below.
			if(mapResult.data.stateCode == 501) {
			 	Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.unavailable_full), Toast.LENGTH_SHORT).show();
			} else if(mapResult.data.stateCode == 200) {
			 	Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.send_success), Toast.LENGTH_SHORT).show();
			} else if(mapResult.data.stateCode == 503) {
			 	Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.apply_cancle), Toast.LENGTH_SHORT).show();
			}
			
		 	// Counted for every non-null data, whatever the code; returnResult hands this total
		 	// back as handleNum.
		 	fragment.handledCount++;
		 	fragment.hideProgress();
		 	if(fragment.selectedMsg != null) {
			 	fragment.msgList.remove(fragment.selectedMsg);
		 	}
		 	fragment.adapter.notifyDataSetChanged();
		 	
		 	if(fragment.msgList.size() == 0) {
				fragment.extralView.setLoading(false);
				fragment.extralView.setVisibility(View.VISIBLE);
				fragment.extralView.getTextView().setText(CaoBarUtils.getStringById(R.string.no_caobar_manager_info));
				fragment.extralView.getButton().setVisibility(View.GONE);
		 	}
			
		} else {
		 	fragment.hideProgress();
		 	Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.send_fail), Toast.LENGTH_SHORT).show();
		}
	}
}
