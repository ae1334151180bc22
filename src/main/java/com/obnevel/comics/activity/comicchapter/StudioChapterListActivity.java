/*
 * Hosts the studio chapter list layout under an action bar whose title is the comic name from the
 * "comicsName" intent extra and whose back button finishes the activity. onCreate must read the
 * name before building the bar, because the config copies it as the centre text.
 */
package com.obnevel.comics.activity.comicchapter;

import android.content.Intent;
import android.os.Bundle;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

public class StudioChapterListActivity extends BaseActivity {

    /**
     * Null when the intent carries no such extra, which leaves the title text null.
     */
    private String comicsName;

    @Override
    public int addContentView() {
        return R.layout.studio_comic_chapter_activity;
    }

    private void readComicsName() {
        Intent intent = getIntent();
        comicsName = intent.getStringExtra("comicsName");
    }

    private void initActionBar() {
        ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        config.centerConfig.text = comicsName;
        mActionBarView.loadConfig(config);
        mActionBarView.setOnActionBarClickListener(new StudioActionBarListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("StudioChapterListActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        readComicsName();
        initActionBar();
    }

}
