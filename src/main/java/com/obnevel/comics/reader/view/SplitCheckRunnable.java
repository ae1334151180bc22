/*
 * Runs the fragment's checkAndSplit. onStateChanged posts it with a 100 ms delay and cancels any
 * pending run first.
 */
package com.obnevel.comics.reader.view;

class SplitCheckRunnable implements Runnable {

    final VerticalReaderFragment fragment;

    SplitCheckRunnable(VerticalReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkAndSplit();

    }
}
