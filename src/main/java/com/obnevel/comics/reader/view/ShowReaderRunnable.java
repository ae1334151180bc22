package com.obnevel.comics.reader.view;

/**
 * Runs on the loading fragment's handler once pictures are stored. It hides the overlay and starts
 * the reader.
 */
class ShowReaderRunnable implements Runnable {

    final ReaderLoadingFragment fragment;

    ShowReaderRunnable(ReaderLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopAnimation();
        fragment.reader.fadeOutOverlay();
        fragment.readerManager.startReader2();
    }
}
