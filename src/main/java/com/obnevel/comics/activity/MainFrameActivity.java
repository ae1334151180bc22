/*
 * Main host activity. On creation it sets up analytics and crash reporting, runs a silent update
 * check, sets the user's area and shows the main layout. On destruction it clears the cache
 * through CacheUtil. The other lifecycle overrides only call through and log under TAG, and the
 * static START_PAGE flag is set once the activity is created.
 */
package com.obnevel.comics.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.util.CacheUtil;
import com.obnevel.comics.util.CrashHandler;
import com.obnevel.comics.util.UmengUpdateHelper;
import com.obnevel.comics.util.UserUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.wdq.sdfknvbhg.R;

public class MainFrameActivity extends BaseFragmentActivity {

    public static final String TAG = "ComicsMainFrame";

    int textIndex = 0;

    public static boolean START_PAGE = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {

        // Passing null instead of the saved bundle means the base class restores no state from an
        // earlier instance, including its fragments, so the screen is always built fresh.
        super.onCreate(null);
        if (Log.DEBUG) {
            MobclickAgent.setDebugMode(true);
        }

        // Turns off the analytics SDK's own capture of uncaught exceptions; crash reports are sent
        // by CrashHandler on the next line.
        MobclickAgent.setCatchUncaughtExceptions(false);
        CrashHandler.sendCrashReports(this);
        UmengUpdateHelper.init();
        UmengUpdateHelper.checkUpdate(this, false);
        // Auto popup is switched off before update is called, so this check at launch shows no
        // update dialog by itself.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.update(this);
        UserUtil.initArea(this);
        android.util.Log.v(TAG, "onCreate");

        // Public, static and never reset here, so it stays true for the rest of the process once
        // any instance has been created.
        START_PAGE = true;

        setContentView(R.layout.comics_main_activity);

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        android.util.Log.v(TAG, "onDestroy");
        // Runs after the base teardown. False is passed here, while the about page's manual clear
        // passes true.
        CacheUtil.cleanCache(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        android.util.Log.v(TAG, "onRestoreInstanceState " + bundle);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        android.util.Log.v(TAG, "onResumeFragments");
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        android.util.Log.v(TAG, "onSaveInstanceState " + bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        android.util.Log.v(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        android.util.Log.v(TAG, "onStop");
    }

}
