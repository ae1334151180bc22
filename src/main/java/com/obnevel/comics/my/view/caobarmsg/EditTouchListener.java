/*
 * Touch listener on the reply input. Each touch switches back from the gif panel to the keyboard,
 * and it returns false so the EditText still handles the event.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final CaobarMsgFragment fragment;

    EditTouchListener(CaobarMsgFragment frag) {
        fragment = frag;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.i(CaobarMsgFragment.TAG, "-----OnTouchListener-----");
        fragment.showKeyboard();
        return false;
    }
}
