/*
 * Puts the loading screen into its failed state: it stops the animation, shows the failure image
 * and text, and makes the image clickable so a tap reaches ReaderLoadingFragment.onClick and
 * restarts loading.
 */
package com.obnevel.comics.reader.view;

import com.wdq.sdfknvbhg.R;

class LoadFailRunnable implements Runnable {

    final ReaderLoadingFragment fragment;

    LoadFailRunnable(ReaderLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopAnimation();
        fragment.loadingImage.setClickable(true);
        fragment.loadingImage.setBackgroundResource(R.drawable.reader_loading_fail);
        fragment.loadingText.setText(R.string.reader_loading_fail);
    }
}
