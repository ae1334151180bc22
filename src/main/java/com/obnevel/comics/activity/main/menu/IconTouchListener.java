/*
 * Highlights a menu row's icon while the row is pressed: touch down selects it, and up or cancel
 * clears it. Returning false leaves the event unconsumed, so the row still gets its normal touch
 * and click handling.
 */
package com.obnevel.comics.activity.main.menu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class IconTouchListener implements View.OnTouchListener {
    final MainMenuAdapter adapter;
    private final ImageView iconImageView;

    IconTouchListener(MainMenuAdapter adapter, ImageView iconImageView) {
        this.adapter = adapter;
        this.iconImageView = iconImageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                iconImageView.setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                iconImageView.setSelected(false);
                break;
        }
        return false;
    }

}
