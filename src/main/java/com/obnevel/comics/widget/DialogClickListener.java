package com.obnevel.comics.widget;

import android.app.Dialog;
import android.view.View;

/** The two buttons of a CommonDialog; the listener dismisses the dialog itself. */
public interface DialogClickListener {

    void onLeftClick(Dialog dialog, View view);

    void onRightClick(Dialog dialog, View view);
}
