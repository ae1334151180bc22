/*
 * Forwards each model event to the vertical reader by posting a PageUpdateRunnable on the
 * activity's UI thread, so the fragment's views are touched only there. The fragment must still
 * have an activity when the event arrives.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.model.ReaderSettings;

class PageUpdateObserver extends ModelObserver {

    final VerticalReaderFragment fragment;

    PageUpdateObserver(VerticalReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModelEvent(ReaderSettings model) {
        fragment.getActivity().runOnUiThread(new PageUpdateRunnable(PageUpdateObserver.this, model));
    }
}
