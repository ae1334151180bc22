/*
 * Relays model events to the toolbar fragment by posting a ToolbarUpdateRunnable on the activity's
 * UI thread; the fragment must have an activity when an event arrives.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.model.ReaderSettings;

class ToolbarUpdateObserver extends ModelObserver {

    final ReaderToolbarFragment fragment;

    ToolbarUpdateObserver(ReaderToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModelEvent(ReaderSettings model) {
        fragment.getActivity()
                .runOnUiThread(new ToolbarUpdateRunnable(ToolbarUpdateObserver.this, model));
    }
}
