/*
 * Removes one comic from favorites on a worker thread. It deletes the local row, reads the
 * remaining count, asks the sync controller to delete the comic remotely, then sends a local
 * broadcast with the count.
 */
package com.obnevel.comics.my.view.favorites;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.SyncController;

import java.util.ArrayList;
import java.util.List;

// 删除收藏
class DeleteCollectionTask implements Runnable {
    final FavoritesPageFragment fragment ;
    private final ComicsDetail comic;

    DeleteCollectionTask(FavoritesPageFragment outer,ComicsDetail comic) {
	this.fragment=outer;
	this.comic=comic;
    }

    @Override
    public void run() {
	List<Integer> ids = new ArrayList<Integer>();
	ids.add(comic.id);
	fragment.collectionsDao.deleteSelectCollections(ids);
	 //读取个数刷新
	int count=fragment.collectionsDao.getCollectionsSize();
	SyncController.instance().deleteRemoteCollections(ids);

	Intent intent = new Intent();
	intent.setAction("ui.menu.tip.change");
	intent.putExtra("moduleId", 200);
	// Receivers get the count as text, so three remaining favorites arrive as "3".
	intent.putExtra("tipText", String.valueOf(count));
	LocalBroadcastManager.getInstance(ComicsApplication
		.getAppContext()).sendBroadcast(intent);
    }
}
