/*
 * Loads the favorite comics on a pool thread and sends them to the fragment's handler as message
 * 100. FavoritesHandler then replaces data and refreshes the views.
 */
package com.obnevel.comics.my.view.favorites;

import android.os.AsyncTask;
import android.os.Message;

import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.SyncController;

import java.util.List;

class LoadCollectionsTask extends AsyncTask<Void, Void, Void> {
    final FavoritesPageFragment fragment;

    LoadCollectionsTask(FavoritesPageFragment outer) {
        super();
        this.fragment = outer;
    }

    @Override
    protected Void doInBackground(Void... params) {
	// While a favorites sync is running the database list is not re-notified, but the collection
	// list is read either way.
	if (!SyncController.instance().isFavoriteSync()) {
	    SyncController.instance().notifyFavoriteDatabaseList();
	}
	
	List<ComicsDetail> comics = SyncController.instance().getCollectionComics();
	Message msg = fragment.handler.obtainMessage(100, comics);
	fragment.handler.sendMessage(msg);
	
	return null;
    }
}
