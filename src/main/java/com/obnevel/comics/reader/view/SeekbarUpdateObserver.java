/*
 * Passes model events to the seek bar fragment by posting a SeekbarUpdateRunnable on the
 * activity's UI thread; getActivity() must be non-null at that time.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.model.ReaderSettings;

class SeekbarUpdateObserver extends ModelObserver {

    final SeekbarFragment fragment;

    SeekbarUpdateObserver(SeekbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModelEvent(ReaderSettings model) {
        fragment.getActivity().runOnUiThread(new SeekbarUpdateRunnable(SeekbarUpdateObserver.this, model));
    }
}
