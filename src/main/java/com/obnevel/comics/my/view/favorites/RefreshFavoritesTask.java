/*
 * On page entry, calls onDateUpdate from a background thread, which in turn queues a
 * LoadCollectionsTask on the fixed pool.
 */
package com.obnevel.comics.my.view.favorites;

import android.os.AsyncTask;

class RefreshFavoritesTask extends AsyncTask<Void, Void, Void> {
    final FavoritesPageFragment fragment;

    RefreshFavoritesTask(FavoritesPageFragment outer) {
        super();
        this.fragment = outer;
    }

    @Override
    protected Void doInBackground(Void... params) {
	fragment.onDateUpdate();
	return null;
    }
}
