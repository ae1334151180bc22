/*
 * Does nothing when LoaderManager reports a started task. It only keeps a reference to the
 * DetailModeListener that created it.
 */
package com.obnevel.comics.activity.shelf.adapter;

import com.obnevel.comics.core.manage.loader.LoaderManager;

class ModeStartCallback implements LoaderManager.StartTaskCallback {
    final DetailModeListener modeListener;
    ModeStartCallback(DetailModeListener listener) {
        modeListener = listener;
    }
    @Override
    public void onStartTaskCallback() {
    }
}
