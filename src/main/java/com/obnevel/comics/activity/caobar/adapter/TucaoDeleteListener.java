/*
 * Handles the delete confirmation dialog. The left button only dismisses it. The right button
 * dismisses it, sets the item at the stored position as the adapter's selection, and then reports
 * the stored view and position to the adapter's listener with isComment false.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.widget.DialogClickListener;

class TucaoDeleteListener implements DialogClickListener {
    final TucaoAdapter adapter;
    private final int position;
    private final View view;

    TucaoDeleteListener(TucaoAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onLeftClick(Dialog dlg, View v) {
        dlg.dismiss();
    }

    @Override
    public void onRightClick(Dialog dlg, View v) {
        dlg.dismiss();
        adapter.setSelected((TucaoModel) adapter.items.get(position));
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, position, false);
        }
    }
}
