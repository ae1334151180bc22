/*
 * Forwards adapter data-set notifications to the owning LinearListView: a change goes to
 * onDataChanged, an invalidation to onDataInvalidated.
 */
package com.obnevel.comics.base.widget;

import android.database.DataSetObserver;

class LinearListViewObserver extends DataSetObserver {

    final LinearListView listView;

    LinearListViewObserver(LinearListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.onDataChanged();
    }

    @Override
    public void onInvalidated() {
        listView.onDataInvalidated();
    }
}
