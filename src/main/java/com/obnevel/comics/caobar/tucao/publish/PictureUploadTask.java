/*
 * Uploads one picture of a tucao on a background thread, in parallel with sibling picture and GIF
 * tasks that share a TucaoInfo and a SendCallback. When the shared success flag is already false
 * it skips the upload. A failed response or an exception clears the flag. A good response stores
 * the path pair with putPictureUri. Each path ends with exactly one onTaskDone, so the counter
 * that waits for all uploads is decremented even on failure.
 */
package com.obnevel.comics.caobar.tucao.publish;

import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;

import com.obnevel.comics.caobar.tucao.bean.PictureResponse;
import com.obnevel.comics.caobar.tucao.bean.TucaoInfo;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.util.BitmapUtil;

import java.io.File;
import java.util.List;

class PictureUploadTask extends AsyncTask<Void, Void, Void> {
    final TucaoPublisher publisher;
    private final TucaoInfo tucaoInfo;
    private final SendCallback callback;
    private final PictureInfo pictureInfo;
    private final List pictureList;

    PictureUploadTask(TucaoPublisher publisher, TucaoInfo tucaoInfo, SendCallback callback, PictureInfo pictureInfo, List pictureList) {
        this.publisher = publisher;
        this.tucaoInfo = tucaoInfo;
        this.callback = callback;
        this.pictureInfo = pictureInfo;
        this.pictureList = pictureList;
    }

    protected Void doInBackground(Void... param) {
        Log.i("SendTucaoController", "send picture task:------");
        // A sibling upload already failed, so the task only reports completion and stops.
        if (!tucaoInfo.isSendSuc()) {
            if (callback != null) {
                callback.onTaskDone();
            }
            return null;
        }
        try {
            Point point = BitmapUtil.getImageSize(pictureInfo.picture);
            String sizeFlag = publisher.toFlagForSize(pictureList.size(), point);
            // For one picture sizeFlag is "N" and zoomFlag "Y"; for three pictures sizeFlag is "Y"
            // and zoomFlag "N".
            String zoomFlag = publisher.toFlag(pictureList.size());
            PictureResponse pictureResponse = publisher.publishApi.sendPicture(publisher.context, new File(pictureInfo.picture), point, null,
                    "cao_picture", "Y", sizeFlag, zoomFlag);
            if (pictureResponse == null || !pictureResponse.ok || pictureResponse.data == null) {
                tucaoInfo.setSendSuc(false);
                Log.i("SendTucaoController", "send picture fail file:" + pictureInfo.picture);
                Log.i("SendTucaoController", "send picture fail reason:" + (pictureResponse != null ? pictureResponse.reason : null));
            }
            if (pictureResponse != null && pictureResponse.ok && pictureResponse.data != null) {
                String path = pictureResponse.data.path;
                String zoomPath = pictureResponse.data.zoomPath;
                // Null paths become empty strings before they are stored in the shared TucaoInfo.
                path = path == null ? "" : path;
                zoomPath = zoomPath == null ? "" : zoomPath;
                tucaoInfo.putPictureUri(path, zoomPath);
                Log.i("SendTucaoController", "send picture suc file:" + pictureInfo.picture);
            }
        } catch (Exception e) {
            // The exception is swallowed; the cleared flag is what later sends the whole tucao
            // down the failure branch in PublishCounter.
            e.printStackTrace();
            tucaoInfo.setSendSuc(false);
        }

        if (callback != null) {
            callback.onTaskDone();
        }
        return null;
    }

}
