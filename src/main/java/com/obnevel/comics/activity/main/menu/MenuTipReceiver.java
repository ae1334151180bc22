/*
 * Listens for local "ui.menu.tip.change" broadcasts and forwards the moduleId and tipText extras
 * to the fragment's adapter. A missing moduleId defaults to -1 and is ignored, and tipText may be
 * null.
 */
package com.obnevel.comics.activity.main.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MenuTipReceiver extends BroadcastReceiver {
    final ComicsMenuFragment fragment;

    MenuTipReceiver(ComicsMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals("ui.menu.tip.change")) {
            int moduleId = intent.getIntExtra("moduleId", -1);
            String tipInfo = intent.getStringExtra("tipText");
            if (moduleId != -1) {
                fragment.mMenuAdapter.changeModuleTipInfo(moduleId, tipInfo);
            }
        }
    }
}
