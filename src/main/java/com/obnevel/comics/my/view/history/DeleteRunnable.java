/*
 * Runs off the main thread to delete the given history ids. It deletes them first from the local
 * database through the fragment's historyDao, then from the remote reader records through
 * SyncController.
 */
package com.obnevel.comics.my.view.history;

import com.obnevel.comics.core.controller.SyncController;

import java.util.List;

class DeleteRunnable implements Runnable {
	
	private final List ids;
	
	final DeleteClickListener owner;
	
	DeleteRunnable(DeleteClickListener owner, List ids) {
		this.owner = owner;
		this.ids = ids;
	}

	@Override
	public void run() {
		owner.fragment.historyDao.deleteSelectHistory(ids);
		SyncController.instance().deleteRemoteReader(ids);
	}
}
