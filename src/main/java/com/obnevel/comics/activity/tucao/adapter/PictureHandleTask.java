package com.obnevel.comics.activity.tucao.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.util.ImageUtils;

import java.io.File;

class PictureHandleTask extends AsyncTask {

    final PictureGridAdapter adapter;

    private final ImageView imageView;

    private final TextView progressText;

    private final PictureInfo info;

    PictureHandleTask(PictureGridAdapter adapter, PictureInfo info, ImageView imageView, TextView progressText) {
        this.adapter = adapter;
        this.info = info;
        this.imageView = imageView;
        this.progressText = progressText;
    }

    protected Void handleFile(Void... arg0) {
        // Locking on info and checking isHandled again means that when two tasks run for the same
        // picture, only the first compresses it; the second only displays the result.
        synchronized (info) {
            if (!info.isHandled) {
                File file = new File(info.picture);
                if ((file = ImageUtils.compressImage(file)) != null &&
                        !TextUtils.isEmpty(file.getAbsolutePath())) {
                    info.picture = file.getAbsolutePath();
                } else {
                    // The picture is still marked handled, so later binds do not compress it
                    // again.
                    info.picture = null;
                }
                info.isHandled = true;
            }

            return null;
        }


    }

    protected void showResult(Void result) {
        Log.i("TucaoCameraAdapter", "file:// + info.picture:" + "file://" + info.picture);
        adapter.loadImage("file://" + info.picture, imageView, progressText);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // arg0 is the empty Void[] passed by loadPictureAsync, so the cast succeeds.
        return handleFile((Void[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Void) result);
    }

}
