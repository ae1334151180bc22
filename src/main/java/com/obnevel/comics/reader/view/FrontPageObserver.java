/*
 * Relays model events to the front page by posting a StateUpdateTask on the activity's UI thread,
 * whatever thread delivered the event. getActivity() must be non-null when an event arrives.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.model.ReaderSettings;

class FrontPageObserver extends ModelObserver {

    final FrontPageFragment fragment;

   FrontPageObserver(FrontPageFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public void onModelEvent(ReaderSettings model) {
        fragment.getActivity().runOnUiThread(
                new StateUpdateTask(FrontPageObserver.this, model));
    }
}
