/*
 * Gesture listener for the reader's detector. Every callback keeps the default behaviour except
 * long press, which is overridden with an empty body.
 */
package com.obnevel.comics.reader.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {

    final VerticalReaderFragment fragment;

    ReaderGestureListener(VerticalReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }
}
