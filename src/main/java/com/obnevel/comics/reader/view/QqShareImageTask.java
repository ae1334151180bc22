/*
 * In onPreExecute on the UI thread, captures shotLayout's drawing cache as a bitmap. The
 * background step then writes it to the activity's screenshot path.
 */
package com.obnevel.comics.reader.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.obnevel.comics.util.ImageUtils;

class QqShareImageTask extends AsyncTask<Void, Void, Void> {
    private Bitmap bitmap;
    final PicScreenShotActivity activity;

    QqShareImageTask(PicScreenShotActivity picScreenShotActivity) {
        activity = picScreenShotActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String imagePath = activity.getScreenShotPath();
        // The image share is requested only if the bitmap was saved, so a failed write shares
        // nothing.
        if (ImageUtils.saveBitmap(bitmap, imagePath)) {
            activity.shareController.qqShareImage(imagePath);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        activity.shotLayout.invalidate();
        activity.shotLayout.setDrawingCacheEnabled(true);
        activity.shotLayout.buildDrawingCache();
        bitmap = activity.shotLayout.getDrawingCache();
    }

}
