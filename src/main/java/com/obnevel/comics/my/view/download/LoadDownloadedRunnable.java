/*
 * Reads the downloaded comics from the DAO off the UI thread. It posts the list to the fragment's
 * handler as message 100, so the handler does the UI work on its own thread.
 */
package com.obnevel.comics.my.view.download;

import android.os.Message;

import com.obnevel.comics.core.bean.ComicsDetail;

import java.util.List;

class LoadDownloadedRunnable implements Runnable {
    final DownloadPageFragment fragment;

    LoadDownloadedRunnable(DownloadPageFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void run() {
	List<ComicsDetail> loadedComics = fragment.downLoadDao.getLoadedComicsDetail();
	Message msg = fragment.handler.obtainMessage(100, loadedComics);
	fragment.handler.sendMessage(msg);
    }
}
