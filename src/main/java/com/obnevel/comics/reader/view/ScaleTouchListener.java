/*
 * Rotates and scales an InterestView's content while the user drags the scale handle.
 */
package com.obnevel.comics.reader.view;

import android.view.MotionEvent;
import android.view.View;

public class ScaleTouchListener implements View.OnTouchListener {
    private float lastRawX;
    private float lastRawY;
    final InterestView interestView;

    public ScaleTouchListener(InterestView interestView) {
        this.interestView = interestView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - lastRawX;
                float y = event.getRawY() - lastRawY;
                // Moves under touchSlop are held back and accumulate from the last applied point.
                // Each larger move rotates and scales by the step from that point to the new one,
                // and then the handles follow the transformed corners.
                if (Math.abs(x) > interestView.touchSlop || Math.abs(y) > interestView.touchSlop) {
                    interestView.rotateAndScale(lastRawX, lastRawY, event.getRawX(), event.getRawY());
                    interestView.layoutHandles();
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true for the down event keeps the following move events coming to this
        // listener.
        return true;
    }
}
