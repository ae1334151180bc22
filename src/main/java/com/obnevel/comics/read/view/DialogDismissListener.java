/*
 * Dismisses the dialog passed to the constructor whenever the view this listener is set on is
 * clicked.
 */
package com.obnevel.comics.read.view;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final CreateCaobarActivity activity;
    private final Dialog dialog;

    DialogDismissListener(CreateCaobarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
