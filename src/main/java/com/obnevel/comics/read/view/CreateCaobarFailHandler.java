/*
 * Shows a long toast with the create-failure string when the create-caobar screen's handler
 * receives code 1; other codes are ignored.
 */
package com.obnevel.comics.read.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wdq.sdfknvbhg.R;

class CreateCaobarFailHandler extends Handler {
    final CreateCaobarActivity activity;

    CreateCaobarFailHandler(CreateCaobarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The create response listener sends code 1 for a not-ok result and for a reply of any
            // other type.
            case 1:
                Toast.makeText(activity.context, R.string.create_caobar_fail,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
