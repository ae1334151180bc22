/*
 * Double-tap callbacks for the reader's gesture detector. Double taps are not consumed. A
 * confirmed single tap calls the activity's onFullScreenClick when the activity implements
 * FullScreenListener.
 */
package com.obnevel.comics.reader.view;

import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obnevel.comics.reader.callback.FullScreenListener;

class ReaderDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    final VerticalReaderFragment fragment;

    ReaderDoubleTapListener(VerticalReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof FullScreenListener) {
            ((FullScreenListener) activity).onFullScreenClick();
        }
        // Returns false even after handling the tap, leaving the event unconsumed.
        return false;
    }
}
