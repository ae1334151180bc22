/*
 * Callbacks for the dialog that confirms deleting a tucao. Cancelling only dismisses the dialog.
 * Confirming records the selected tucao on the adapter and passes the stored row view to the
 * item-action listener.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.widget.DialogClickListener;

class TucaoDeleteDialogListener implements DialogClickListener {
    final CaoBarDetailAdapter adapter;
    private final int position;
    private final View view;

    TucaoDeleteDialogListener(CaoBarDetailAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.dismiss();
        // 实际上位置已经成了吐槽列表的位置，再减去吐槽头的那个
        adapter.setOwnerTucao((TucaoModel) adapter.tucaoList.get(position - 2));
        // The row view saved at construction, not the dialog's view parameter, is passed on, with
        // isPraise false.
        if (adapter.listener != null)
            adapter.listener.onItemAction(this.view, position, false);
    }
}
