/*
 * Hosts the chapter list fragment declared in its layout, under a configured action bar. onCreate
 * builds the bar with a back button and two right-hand text buttons, one for sort order and one
 * for download mode, and installs the tap listener. It then finds the fragment and hands it the
 * bar, so the fragment can rewrite the button labels later.
 */
package com.obnevel.comics.activity.comicchapter;

import android.os.Bundle;
import android.view.View;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

public class ChapterListActivity extends BaseActivity {

    /**
     * Package-visible so the action bar listener can forward taps to it; it is null until
     * initFragment runs.
     */
    ChapterListFragment fragment;
    
    private void initFragment() {
        fragment = (ChapterListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_comicchapter);
        fragment.setActionBarView(mActionBarView);
    }
   
    private void initActionBar(){
        ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        config.centerConfig.backgoundId = android.R.color.transparent;
        config.rightConfig.visibility = View.VISIBLE;
        config.rightConfig.text = getResources().getString(R.string.order_asc);
        
        config.rightConfig00.visibility = View.VISIBLE;
        config.rightConfig00.text = getResources().getString(R.string.download);
        
        mActionBarView.loadConfig(config);
        mActionBarView.setOnActionBarClickListener(new ChapterActionBarListener(this));
    }
    
    @Override
    public int addContentView() {
        return R.layout.comic_chapter_activity;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("ChapterListActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        initActionBar();
        initFragment();
    }

}
