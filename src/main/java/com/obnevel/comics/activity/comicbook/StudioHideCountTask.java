package com.obnevel.comics.activity.comicbook;

class StudioHideCountTask implements Runnable {
    final ComicStudioPageFragment fragment;

    StudioHideCountTask(ComicStudioPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the count bar is hidden and takes no layout space.
        fragment.mLinearUpdateCount.setVisibility(8);
    }
}
