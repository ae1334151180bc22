/*
 * In the background, finds the comic's cover, or the fallback icon, in the ImageLoader disk cache
 * and decodes it into a bitmap. It then passes the bitmap with the name, summary and id to
 * ShareController.weiboShare.
 */
package com.obnevel.comics.reader.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.reader.model.ReaderSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class WeiboShareTask extends AsyncTask<Void, Void, Void> {
    final LastPageFragment owner;

    WeiboShareTask(LastPageFragment lastPageFragment) {
        owner = lastPageFragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ReaderSettings model = owner.readerManager.getReaderModel();
        String cover = LastPageFragment.DEFAULT_ICON;
        if (model.source.cover != null) {
            cover = model.source.cover;
        }
        File file = ImageLoader.getInstance().getDiskCache().get(cover);
        Bitmap bm = null;
        FileInputStream in = null;
        // A FileNotFoundException only prints the stack trace and leaves bm null, and the share is
        // still sent. The stream is closed in finally whether or not decoding succeeded.
        try {
            in = new FileInputStream(file);
            bm = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        owner.shareController.weiboShare(model.source.comicName, 
                model.source.summary, bm, model.source.comicId, model.source.summary);
        return null;
    }
    
}
