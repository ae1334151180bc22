/*
 * In the background, finds the cover, or the fallback icon, in the ImageLoader disk cache and
 * shrinks it with BitmapUtil.compressToSizeLimit. The resulting bytes go to
 * ShareController.weixinShare with the last flag false. This differs from WeixinFileShareTask,
 * which sends the raw file bytes with true.
 */
package com.obnevel.comics.reader.view;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.obnevel.comics.util.BitmapUtil;

import java.io.File;

class WeixinCompressedShareTask extends AsyncTask<Void, Void, Void> {
    final LastPageFragment owner;

    WeixinCompressedShareTask(LastPageFragment lastPageFragment) {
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
        byte[] byteArray = BitmapUtil.compressToSizeLimit(file);
        owner.shareController.weixinShare(model.source.comicName, 
                model.source.summary, byteArray, model.source.comicId, false);
        return null;
    }
    
}
