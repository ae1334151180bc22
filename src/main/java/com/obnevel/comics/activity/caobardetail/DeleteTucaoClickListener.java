/*
 * Handles the two buttons of a delete dialog for one tucao entry. The left button only dismisses
 * the dialog. The right button dismisses it and then has the fragment update the item at the
 * stored position.
 */
package com.obnevel.comics.activity.caobardetail;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.widget.DialogClickListener;

class DeleteTucaoClickListener implements DialogClickListener {
    final CaoBarDetailFragment fragment;
    private final int position;

    DeleteTucaoClickListener(CaoBarDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.dismiss();
        // Removes the failed local entry at the position captured when this listener was built.
        fragment.notifyItemStateChanged(position);
    }
}
