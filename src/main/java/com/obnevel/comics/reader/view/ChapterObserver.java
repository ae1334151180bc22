/*
 * Relays reader model events to the landscape reader: each ReaderSettings event is wrapped in a
 * LandChapterUpdateTask and posted with runOnUiThread on the owning fragment's activity, so view
 * updates run on the main thread.
 */
package com.obnevel.comics.reader.view;

import android.support.v4.app.FragmentActivity;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.model.ReaderSettings;

class ChapterObserver extends ModelObserver {
    final LandReaderFragment owner;

    ChapterObserver(LandReaderFragment landReaderFragment) {
        this.owner = landReaderFragment;
    }

    @Override
    public void onModelEvent(ReaderSettings model) {
        FragmentActivity activity = owner.getActivity();
        activity.runOnUiThread(new LandChapterUpdateTask(this, model));
    }
}
