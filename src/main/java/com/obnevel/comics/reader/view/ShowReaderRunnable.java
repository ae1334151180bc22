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
        // A loading fragment the system restored with the no-argument constructor has no reader;
        // ReaderActivity.onCreate has already replaced it with one that does.
        if (fragment.reader == null) {
            return;
        }
        fragment.stopAnimation();
        fragment.reader.fadeOutOverlay();
        fragment.readerManager.startReader();
    }
}
