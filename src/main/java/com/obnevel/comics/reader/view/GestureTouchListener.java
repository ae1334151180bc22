/*
 * Forwards every touch on a picture item to the fragment's GestureDetector and consumes it by
 * returning true.
 */
package com.obnevel.comics.reader.view;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final LandReaderFragment owner;

    GestureTouchListener(LandReaderFragment landReaderFragment) {
        this.owner = landReaderFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        owner.gestureDetector.onTouchEvent(ev);// 处理滑动事件
        return true;
    }
}
