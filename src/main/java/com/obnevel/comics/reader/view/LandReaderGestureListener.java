/*
 * Gesture callbacks for the reader's detector; long press is overridden to do nothing, and other
 * gestures keep the SimpleOnGestureListener defaults.
 */
package com.obnevel.comics.reader.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LandReaderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LandReaderFragment owner;

    LandReaderGestureListener(LandReaderFragment landReaderFragment) {
        this.owner = landReaderFragment;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

}
