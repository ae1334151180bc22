/*
 * Loads the shared TucaoUpdateController model with code 3 and the fragment's tucao id, starts the
 * update, shows a delete_success toast and then finishes the hosting activity.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.obnevel.comics.core.controller.TucaoUpdateController.UpdateModel;
import com.wdq.sdfknvbhg.R;

class DeleteTucaoSuccessRunnable implements Runnable {
	final TucaoDetailFragment fragment;

	DeleteTucaoSuccessRunnable(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		UpdateModel model = TucaoUpdateController.getInstance()
				.getUpdateModel();
		model.isUpdate = 3;
		model.tucaoId = fragment.tucao.tucaoId;
		TucaoUpdateController.getInstance().startUpdate();

		Toast.makeText(fragment.getActivity(),
				CaoBarUtils.getStringById(R.string.delete_success),
				Toast.LENGTH_SHORT).show();
		// The activity is finished only after the update is started and the toast is shown, and
		// both of those go through the fragment.
		fragment.getActivity().finish();
	}
}
