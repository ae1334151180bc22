/*
 * Computes the downloaded size and the free space on a worker thread. It posts them, in that
 * order, as a two-element float array in message 200 to the fragment's handler.
 */
package com.obnevel.comics.my.view.download;

import android.os.Message;

import com.obnevel.comics.util.CacheUtil;

class StorageSizeRunnable implements Runnable {
    final DownloadPageFragment fragment;

    StorageSizeRunnable(DownloadPageFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void run() {
	float useSize = CacheUtil.getDownloadedSizeMb();
	float freeSize = CacheUtil.getFreeSpaceMb();
	float[] updateInfoArray = { useSize, freeSize };
	Message msg = fragment.handler.obtainMessage(200, updateInfoArray);
	fragment.handler.sendMessage(msg);
    }
}
