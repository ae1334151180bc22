/*
 * Calls onDataUpdate from a background thread. That call only queues a LoadHistoryTask on the
 * fixed pool, and the actual load happens there.
 */
package com.obnevel.comics.my.view.history;

import android.os.AsyncTask;

class RefreshDataTask extends AsyncTask<Void, Void, Void> {
	
	final ReadHistoryPageFragment fragment;
	
	RefreshDataTask(ReadHistoryPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		fragment.onDataUpdate();
		return null;
	}

}
