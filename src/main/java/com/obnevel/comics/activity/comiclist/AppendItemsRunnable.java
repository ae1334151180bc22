/*
 * Runs on the main thread, posted by ComicClassifyListFragment after a successful response, to
 * append one page of comics, refresh the adapter and pass the list a flag built from the page
 * size.
 */
package com.obnevel.comics.activity.comiclist;

import android.view.View;

import com.obnevel.comics.core.mapping.MapClassifyList;

class AppendItemsRunnable implements Runnable {

    final ComicClassifyListFragment fragment;
    private final MapClassifyList list;

    AppendItemsRunnable(ComicClassifyListFragment fragment, MapClassifyList maps) {
        this.fragment = fragment;
        list = maps;
    }

    @Override
    public void run() {
        // 单页请求数为30,不足30说明数据是最后一页
        fragment.comics.addAll(list.data.list);
        fragment.adapter.notifyDataSetChanged();
        // A full page of 30 gives true and a shorter page gives false; for example 12 items yields
        // false.
        boolean isEnable = list.data.list.size() >= 30;

        fragment.listView.onLoadComplete(isEnable);
        // Only the first successful page hides the overlay; later pages leave it alone.
        if (fragment.loadingFirstPage) {
            fragment.loadingFirstPage = false;
            fragment.extralViewLayout.setVisibility(View.GONE);
        }
    }

}
