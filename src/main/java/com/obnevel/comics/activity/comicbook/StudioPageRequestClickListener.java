/*
 * Click handler for the studio overlay. It marks a request as pending, asks mStudioApi for page
 * pageIndex with 30 items and argument 2, and puts the overlay into its loading state.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;

class StudioPageRequestClickListener implements View.OnClickListener {
    final ComicStudioPageFragment fragment;

    StudioPageRequestClickListener(ComicStudioPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.isRequest = true;
        fragment.mStudioApi.requestStudioData(fragment.pageIndex, 30, 2);
        fragment.mExtralViewLayout.setLoading(true);
    }
}
