/*
 * Confirms a successful delete and broadcasts it through TucaoUpdateController instead of editing
 * the list here.
 */
package com.obnevel.comics.activity.caobardetail;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.obnevel.comics.core.controller.TucaoUpdateController.UpdateModel;
import com.wdq.sdfknvbhg.R;

class DeleteSuccessTask  implements Runnable {
    final CaoBarDetailFragment fragment;
    DeleteSuccessTask(CaoBarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.delete_success), Toast.LENGTH_SHORT)
                .show();
        // Setting isUpdate to 3 on the shared update model makes TucaoUpdateObserver call
        // removeTucao with the adapter owner tucao's id.
        UpdateModel model = TucaoUpdateController.getInstance().getUpdateModel();
        model.isUpdate = 3; // 删除吐槽
        model.tucaoId = fragment.adapter.getOwnerTucao().tucaoId;
        TucaoUpdateController.getInstance().startUpdate();
    }
}
