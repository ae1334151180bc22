/*
 * Shares a screenshot. onPreExecute takes shotLayout's existing drawing cache without building it.
 * The background step saves the image, makes a PNG thumbnail from the saved file and calls
 * weixinImageShare with the caller's isTimeline flag.
 */
package com.obnevel.comics.reader.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.obnevel.comics.util.ImageUtils;

class WeixinImageShareTask extends AsyncTask<Void, Void, Void> {
    private final boolean isTimeline;
    final PicScreenShotActivity activity;
    private Bitmap bitmap;

    WeixinImageShareTask(PicScreenShotActivity picScreenShotActivity,
            boolean asTimeline) {
        activity = picScreenShotActivity;
        isTimeline = asTimeline;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final String comicName = activity.readerManager.getComicName();
        final String summary = activity.readerManager.getSummary();
        String imagePath = activity.getScreenShotPath();
        ImageUtils.saveBitmap(bitmap, imagePath);

        final int targetPixels = 120;

        int srcPixelsW = bitmap.getWidth();
        int srcPixelsH = bitmap.getHeight();
        int targetPixelsW = targetPixels;
        int targetPixelsH = targetPixels;
        // The longer side becomes 120 and the other side keeps the aspect ratio using integer
        // division. A 1080x720 image gives 120x80, 480x800 gives 72x120, and a square image takes
        // the else branch and stays 120x120.
        if (srcPixelsW > srcPixelsH) {
            targetPixelsH = (srcPixelsH * targetPixels) / srcPixelsW;
        } else {
            targetPixelsW = (srcPixelsW * targetPixels) / srcPixelsH;
        }

        byte[] byteArr = ImageUtils.scaledPngBytes(imagePath,
                targetPixelsW, targetPixelsH);
        activity.shareController.weixinImageShare(comicName, summary,
                imagePath, byteArr, isTimeline);
        return null;
    }

    @Override
    protected void onPreExecute() {
        bitmap = activity.shotLayout.getDrawingCache();
    }

}
