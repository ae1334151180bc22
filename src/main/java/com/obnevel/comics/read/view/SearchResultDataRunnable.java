/*
 * Applies one page of search results to the result fragment. It hides the extra view, then either
 * appends the new details after the current rows or replaces all rows. Finally it gives the
 * rebuilt items list to the adapter.
 */
package com.obnevel.comics.read.view;

import com.obnevel.comics.core.mapping.MapUpdate;

class SearchResultDataRunnable implements Runnable {
    final SearchResultResponseListener listener;
    private final boolean append;
    private final MapUpdate update;

    SearchResultDataRunnable(SearchResultResponseListener listener, boolean append,
                             MapUpdate update) {
        this.listener = listener;
        this.append = append;
        this.update = update;
    }

    @Override
    public void run() {
        listener.fragment.hideExtraView();
        // The append flag comes from the response listener: true for pulled pages, false for a
        // fresh search.
        if (append) {
            listener.fragment.addResults(update.data.list);
        } else {
            listener.fragment.replaceItems(update.data.list);
        }
        listener.fragment.adapter
                .setResults(listener.fragment.items);
    }
}
