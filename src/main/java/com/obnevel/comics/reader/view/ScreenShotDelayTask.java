/*
 * Runnable that calls adjustPreviewSize on its PicScreenShotActivity when run.
 */
package com.obnevel.comics.reader.view;

class ScreenShotDelayTask implements Runnable {

    final PicScreenShotActivity activity;

    ScreenShotDelayTask(PicScreenShotActivity screenActivity) {
        activity = screenActivity;
    }

    @Override
    public void run() {
        activity.adjustPreviewSize();
    }

}
