/*
 * Receives tap classification from the landscape reader's GestureDetector. Double taps are left
 * unhandled. A confirmed single tap, one not followed by a second, calls the no-argument
 * onFullScreenClick on the activity when it implements FullScreenListener.
 */
package com.obnevel.comics.reader.view;

import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obnevel.comics.reader.callback.FullScreenListener;

class LandReaderDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final LandReaderFragment owner;

    LandReaderDoubleTapListener(LandReaderFragment landReaderFragment) {
        this.owner = landReaderFragment;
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
        FragmentActivity activity = owner.getActivity();
        if (activity instanceof FullScreenListener) {
            FullScreenListener fullScreenListener = ((FullScreenListener) activity);
            fullScreenListener.onFullScreenClick();
        }

        // The result goes unused, because GestureTouchListener discards what the detector returns.
        return false;
    }

}
