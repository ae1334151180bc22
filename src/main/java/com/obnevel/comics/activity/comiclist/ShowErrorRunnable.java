/*
 * Shows a failed request for ComicClassifyListFragment on the main thread: it toasts the message,
 * undoes the page advance, tells the list how loading finished and, for the first page, writes the
 * message into the overlay.
 */
package com.obnevel.comics.activity.comiclist;

import android.widget.Toast;

class ShowErrorRunnable implements Runnable {

    final ComicClassifyListFragment fragment;

    ShowErrorRunnable(ComicClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 请求错误提示
        if (fragment.errorMessage == null) {
            fragment.errorMessage = "无数据";
        }
        // The default message is applied first; if the fragment has no activity any more, nothing
        // else is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.errorMessage, Toast.LENGTH_SHORT)
             .show();

        // A failed load of page 2 sets page back to 1, so the next onLoad asks for page 2 again;
        // page 0 stays at 0.
        if (fragment.page > 0) {
            fragment.page--;
        }
        // With nothing loaded, false is passed to onLoadComplete; with items already shown, true
        // is passed so a later scroll can try again.
        if (fragment.comics.size() == 0) {
            fragment.listView.onLoadComplete(false);
        } else {
            fragment.listView.onLoadComplete(true);
        }

        if (fragment.loadingFirstPage) {
            fragment.loadingFirstPage = false;
            fragment.extralViewLayout.setLoading(false);
            fragment.extralViewLayout.getTextView().setText(fragment.errorMessage);
        }
    }

}
