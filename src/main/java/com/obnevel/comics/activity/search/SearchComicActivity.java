/*
 * Hosts the search screen: after the base activity is created, it finds the SearchInputFragment
 * declared in the layout, hands it the inherited action bar, and then has it configure that bar.
 */
package com.obnevel.comics.activity.search;

import android.os.Bundle;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

public class SearchComicActivity extends BaseActivity {

    @Override
    public int addContentView() {
        return R.layout.search_comic_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("SearchComicActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        SearchInputFragment fragment = (SearchInputFragment) getSupportFragmentManager().findFragmentById(R.id.searchFragment);
        // Must come before setupActionBar, which reads this view.
        fragment.setActionBarView(mActionBarView);
        fragment.setupActionBar();
    }
}
