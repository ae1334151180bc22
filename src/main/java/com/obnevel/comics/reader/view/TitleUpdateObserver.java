/*
 * Relays model events to the title fragment by posting a TitleUpdateRunnable on the activity's UI
 * thread; the fragment must have an activity when an event arrives.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.model.ReaderSettings;

class TitleUpdateObserver extends ModelObserver {

    final ReaderTitleFragment fragment;

    TitleUpdateObserver(ReaderTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModelEvent(ReaderSettings model) {
        fragment.getActivity()
                .runOnUiThread(new TitleUpdateRunnable(TitleUpdateObserver.this, model));
    }
}
