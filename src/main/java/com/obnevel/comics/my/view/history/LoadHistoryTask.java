/*
 * Loads the reading-history list in the background and posts it to the fragment's handler as
 * message 100. ReadHistoryHandler applies that message on its own thread.
 */
package com.obnevel.comics.my.view.history;

import android.os.AsyncTask;
import android.os.Message;

import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.SyncController;

import java.util.List;

class LoadHistoryTask extends AsyncTask<Void, Void, Void> {
	
	final ReadHistoryPageFragment fragment;
	
	LoadHistoryTask(ReadHistoryPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected Void doInBackground(Void... params) {
		// The database list is refreshed only when no history sync is running. During a sync, the
		// current reader list is read as it stands.
		if (!SyncController.instance().isHistorySync()) {
			SyncController.instance().notifyHistoryDatabaseList();
		}
		List<ComicsDetail> comicsDetailList = SyncController.instance().getReaderList();
		// 100 为查询阅读历史的消息
		Message msg = fragment.handler.obtainMessage(100, comicsDetailList);
		fragment.handler.sendMessage(msg);
		return null;
	}
}
