/*
 * Runs off the main thread after a collect tap. It stamps the loaded detail with the current time
 * and saves it, or the intent detail when none is loaded, through the fragment's collections DAO.
 * It then pushes the id to the sync controller when positive and broadcasts the new collection
 * count.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import com.obnevel.comics.core.controller.SyncController;

import java.util.ArrayList;
import java.util.List;

class AddCollectionTask implements Runnable {

	final CollectClickListener listener;

	AddCollectionTask(CollectClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		int collectionId = 0;
		if (listener.fragment.detail != null)
			collectionId = listener.fragment.detail.id;
		// refresh the new collectionDate
		if (listener.fragment.detail != null) {
			listener.fragment.detail.time = System.currentTimeMillis();
		}
		listener.fragment.collectionsDao.addOrUpdateCollections(
				listener.fragment.detail != null
						? listener.fragment.detail
						: listener.fragment.intentDetail,
				true);
		int collectionsCount = listener.fragment.collectionsDao.getCollectionsSize();
		List<Integer> comicIds = new ArrayList<Integer>();
		comicIds.add(collectionId);
		// The id stays 0 when no detail has loaded, so in that case no remote add is sent.
		if (collectionId > 0) {
			SyncController.instance().addRemoteCollection(comicIds);
		}
		listener.fragment.broadcastTipChange(collectionsCount);
	}
}
