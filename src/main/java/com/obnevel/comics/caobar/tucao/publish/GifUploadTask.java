/*
 * Uploads a single GIF of a tucao on a background thread as one of several sibling tasks that
 * share the same TucaoInfo and SendCallback. If a sibling has already marked the send as failed,
 * it skips the network call. A null, not-ok or data-less response, or any exception, clears the
 * shared success flag. A good response stores the returned path pair as a chartlet URI. Every path
 * through doInBackground reports once to the callback, so the shared counter can reach zero
 * whatever happens.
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

class GifUploadTask extends AsyncTask<Void, Void, Void> {
    final TucaoPublisher publisher;
    private final TucaoInfo tucaoInfo;
    private final SendCallback callback;
    private final PictureInfo gifInfo;
    private final List gifList;

    GifUploadTask(TucaoPublisher publisher, TucaoInfo tucaoInfo, SendCallback callback, PictureInfo gifInfo, List gifList) {
        this.publisher = publisher;
        this.tucaoInfo = tucaoInfo;
        this.callback = callback;
        this.gifInfo = gifInfo;
        this.gifList = gifList;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.i("SendTucaoController", "send gif task:------");
        // Another task may already have failed; uploading would be wasted, but the task must still
        // report done.
        if (!tucaoInfo.isSendSuc()) {
            if (callback != null) {
                callback.onTaskDone();
            }
            return null;
        }
        try {
            Point point = BitmapUtil.getImageSize(gifInfo.picture);
            // sizeFlag is "Y" only when the tucao carries more than one GIF; the point is measured
            // but toFlagForSize does not use it.
            String sizeFlag = publisher.toFlagForSize(gifList.size(), point);
            // Unlike pictures, GIFs are sent under "cao_chartlet" with a null zoom flag.
            PictureResponse pictureResponse = publisher.publishApi.sendPicture(publisher.context, new File(gifInfo.picture), point, null,
                    "cao_chartlet", "Y", sizeFlag, null);
            if (pictureResponse == null || !pictureResponse.ok || pictureResponse.data == null) {
                tucaoInfo.setSendSuc(false);
                Log.i("SendTucaoController", "send gif fail file:" + gifInfo.picture);
                Log.i("SendTucaoController", "send gif fail :" + (pictureResponse != null ? pictureResponse.reason : null));
            }
            if (pictureResponse != null && pictureResponse.ok && pictureResponse.data != null) {
                String path = pictureResponse.data.path;
                String zoomPath = pictureResponse.data.zoomPath;
                // Missing paths are stored as empty strings so the URI list keeps one entry per
                // uploaded file.
                path = path == null ? "" : path;
                zoomPath = zoomPath == null ? "" : zoomPath;
                tucaoInfo.putChartletsUri(path, zoomPath);
                Log.i("SendTucaoController", "send gif succuss file:" + gifInfo.picture);
            }
        } catch (Exception e) {
            tucaoInfo.setSendSuc(false);
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onTaskDone();
        }
        return null;
    }

}
