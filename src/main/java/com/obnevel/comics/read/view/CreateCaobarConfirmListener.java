/*
 * Handles the two buttons of a create-caobar confirmation dialog. The left button only dismisses
 * the dialog. The right button dismisses it, shows the loading state, and starts creation with the
 * stored id and the activity's comic id.
 */
package com.obnevel.comics.read.view;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.widget.DialogClickListener;

class CreateCaobarConfirmListener implements DialogClickListener {
    final CreateCaobarActivity activity;
    private final long id;

    CreateCaobarConfirmListener(CreateCaobarActivity activity, long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.dismiss();
        activity.showLoading();
        activity.createCaobar(id, activity.comicId);
    }
}
