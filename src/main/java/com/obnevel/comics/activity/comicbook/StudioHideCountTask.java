package com.obnevel.comics.activity.comicbook;

import android.view.View;

class StudioHideCountTask implements Runnable {
    final ComicStudioPageFragment fragment;

    StudioHideCountTask(ComicStudioPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The count bar is hidden and takes no layout space.
        fragment.mLinearUpdateCount.setVisibility(View.GONE);
    }
}
