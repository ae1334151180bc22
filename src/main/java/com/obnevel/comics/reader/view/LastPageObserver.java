/*
 * Posts a LastPageRefreshTask built from each model event onto its LastPageFragment's activity UI
 * thread, where the fragment's views can be updated.
 */
package com.obnevel.comics.reader.view;

import android.app.Activity;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.model.ReaderSettings;

class LastPageObserver extends ModelObserver {
    final LastPageFragment owner;

    LastPageObserver(LastPageFragment lastPageFragment) {
        owner = lastPageFragment;
    }

    @Override
    public void onModelEvent(ReaderSettings model) {
        Activity activity = owner.getActivity();
        activity.runOnUiThread(new LastPageRefreshTask(this, model));
    }
}
