/*
 * Seek bar touch listener that only logs and returns true. This consumes every event, so the seek
 * bar itself never reacts to touches.
 */
package com.obnevel.comics.reader.view;

import android.view.MotionEvent;
import android.view.View;

import com.obnevel.comics.base.utils.Log;

class SeekbarTouchListener implements View.OnTouchListener {

    final SeekbarFragment fragment;

    SeekbarTouchListener(SeekbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View seekbar, MotionEvent event) {
        Log.v(SeekbarFragment.TAG, "onTouch()");
        return true;
    }
}
