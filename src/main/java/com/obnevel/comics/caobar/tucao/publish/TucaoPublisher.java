/*
 * Sends a tucao by launching one background upload per picture and per GIF on a cached thread
 * pool. All of these uploads share a fresh TucaoInfo and one PublishCounter. The counter is armed
 * with the number of tasks plus one before any task starts. The final onTaskDone in send is that
 * extra count. Once every upload has reported, the counter either publishes the tucao or marks it
 * failed. The outcome is written into TucaoSendInfo.state and broadcast through SendObservable.
 */
package com.obnevel.comics.caobar.tucao.publish;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.caobar.tucao.bean.TucaoInfo;
import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;
import com.obnevel.comics.caobar.tucao.util.SendObservable;
import com.obnevel.comics.core.api.TucaoPublishApi;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.util.ThreadPoolManager2;

import java.util.List;

public class TucaoPublisher {

    Context context;
    TucaoPublishApi publishApi = new TucaoPublishApi(null);

    protected String toFlag(int size) {
        return size == 1 ? "Y" : "N";
    }

    /**
     * The point argument is ignored; only the count decides the flag.
     */
    protected String toFlagForSize(int size, Point point) {
        return size > 1 ? "Y" : "N";
    }

    public TucaoPublisher(Context context) {
        this.context = context;
    }

    private void uploadGifs(List<PictureInfo> list, final TucaoInfo info, SendCallback callback) {
        for (PictureInfo pictureInfo : list) {
            // Each file gets its own task, so uploads run concurrently and finish in any order.
            new GifUploadTask(this, info, callback, pictureInfo, list).executeOnExecutor(
                    ThreadPoolManager2.getInstance().getCachedPool(), new Void[0]);
        }
    }

    private void uploadPictures(List<PictureInfo> list, final TucaoInfo info, SendCallback callback) {
        for (PictureInfo pictureInfo : list) {
            new PictureUploadTask(this, info, callback, pictureInfo, list).executeOnExecutor(
                    ThreadPoolManager2.getInstance().getCachedPool(), new Void[0]);
        }
    }

    final void onSendFailure(TucaoSendInfo info) {
        info.state = TucaoSendInfo.STATE_SEND_FAIL;
        SendObservable.getInstance().notifyObservers(info);
    }

    final void onSendSuccess(TucaoSendInfo info) {
        info.state = TucaoSendInfo.STATE_SEND_SUC;
        SendObservable.getInstance().notifyObservers(info);
    }

    public void send(TucaoSendInfo tucaoSendInfo) {
        if (tucaoSendInfo == null) {
            return;
        }
        final TucaoInfo info = new TucaoInfo();
        // The text is URL-encoded once here; the upload tasks add only URIs to the same TucaoInfo.
        info.setContent(CaoBarUtils.urlEncode(tucaoSendInfo.content));
        List<PictureInfo> pictures = tucaoSendInfo.picturelist;
        List<PictureInfo> gifs = tucaoSendInfo.giflist;

        long start = System.currentTimeMillis();
        Log.i("SendTucaoController", "start time:" + start);
        SendCallback callback = new PublishCounter(this, info, tucaoSendInfo, start);
        int taskCount = 0;
        int gifSize = 0;
        int pictureSize = 0;
        if (gifs != null) {
            gifSize = gifs.size();
        }
        if (pictures != null) {
            pictureSize = pictures.size();
        }
        // With 2 pictures and 1 GIF the counter starts at 4. The extra count keeps fast uploads
        // from reaching zero before all tasks are launched. With no attachments it lets the tucao
        // publish right away.
        taskCount = gifSize + pictureSize + 1; // plus one for the final onTaskDone below
        callback.setPending(taskCount);

        if (pictures != null) {
            uploadPictures(pictures, info, callback);
        }

        if (gifs != null) {
            uploadGifs(gifs, info, callback);
        }
        callback.onTaskDone();
    }

}
