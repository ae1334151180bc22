/*
 * In the background, resolves the cover address, or LastPageFragment.DEFAULT_ICON, to its
 * ImageLoader disk-cache file and reads the whole file unchanged with FileUtil.readFileAsBytes. It
 * passes the bytes to ShareController.weixinShare with the final flag true, as the uncompressed
 * counterpart of WeixinCompressedShareTask.
 */
package com.obnevel.comics.reader.view;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.base.utils.FileUtil;
import com.obnevel.comics.reader.model.ReaderSettings;

import java.io.File;

class WeixinFileShareTask extends AsyncTask<Void, Void, Void> {
    final LastPageFragment owner;

    WeixinFileShareTask(LastPageFragment lastPageFragment) {
        owner = lastPageFragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ReaderSettings model = owner.readerManager.getReaderModel();
        String cover = LastPageFragment.DEFAULT_ICON;
        if (model.source.cover != null) {
            cover = model.source.cover;
        }
        File result = ImageLoader.getInstance().getDiskCache().get(cover);
        byte[] byteArr = FileUtil.readFileAsBytes( result );
        owner.shareController.weixinShare(model.source.comicName, 
                model.source.summary, byteArr, model.source.comicId, true);
        return null;
    }
}
