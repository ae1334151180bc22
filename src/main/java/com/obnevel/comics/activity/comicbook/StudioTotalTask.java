/*
 * Passes the count from a MapTotal result to the studio fragment's showPrompt. When totalData.data
 * is null, nothing is shown.
 */
package com.obnevel.comics.activity.comicbook;

import com.obnevel.comics.core.mapping.MapTotal;

class StudioTotalTask implements Runnable {
    final ComicStudioPageFragment fragment;
    private final MapTotal totalData;

    StudioTotalTask(ComicStudioPageFragment fragment, MapTotal totalData) {
        this.fragment = fragment;
        this.totalData = totalData;
    }

    @Override
    public void run() {
        if (totalData.data != null)
            fragment.showPrompt(totalData.data.count);
    }
}
