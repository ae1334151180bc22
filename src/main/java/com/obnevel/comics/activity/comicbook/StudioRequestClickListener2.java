package com.obnevel.comics.activity.comicbook;

import android.view.View;

import com.obnevel.comics.core.api.ComicStudioApi;

class StudioRequestClickListener2 implements View.OnClickListener {
    final ComicStudioPageFragment fragment;

    StudioRequestClickListener2(ComicStudioPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // isRequest tells the data or error task that this retry came from the extra view, so they
        // know to reset it.
        fragment.isRequest = true;
        ComicStudioApi api = fragment.mStudioApi;
        int i = fragment.pageIndex;
        fragment.mStudioApi.getClass();
        // Asks for page pageIndex with 30 items. The data task treats fewer than 30 rows as the
        // last page.
        api.requestStudioData(i, 30, 2);
        fragment.mExtralViewLayout.setLoading(true);
    }
}
