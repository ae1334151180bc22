/*
 * Feeds every touch on a reader page into the fragment's gesture detector and always consumes it,
 * so the page view's own onTouchEvent does not receive these events.
 */
package com.obnevel.comics.reader.view;

import android.view.MotionEvent;
import android.view.View;

class ReaderTouchListener implements View.OnTouchListener {

    final VerticalReaderFragment fragment;

    ReaderTouchListener(VerticalReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.gestureDetector.onTouchEvent(event);
        return true;
    }
}
