/*
 * Background half of an uncollect tap. It deletes the comic from the local collections, reads the
 * remaining count, asks the sync controller to delete the comic remotely, and then broadcasts the
 * count.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import com.obnevel.comics.core.controller.SyncController;

import java.util.ArrayList;
import java.util.List;

class RemoveCollectionTask implements Runnable {

	final CollectClickListener listener;

	RemoveCollectionTask(CollectClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		List<Integer> comicIds = new ArrayList<Integer>();
		comicIds.add(listener.fragment.comicId);
		listener.fragment.collectionsDao.deleteSelectCollections(comicIds);
		// The count is read after the delete, so the broadcast tip reflects the removal.
		int collectionsCount = listener.fragment.collectionsDao
				.getCollectionsSize();
		SyncController.instance().deleteRemoteCollections(comicIds);
		listener.fragment.broadcastTipChange(collectionsCount);
	}
}
