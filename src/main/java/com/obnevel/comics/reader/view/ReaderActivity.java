/*
 * Hosts the comic reader: it builds the loading, front-page, last-page and content fragments,
 * hands their views to a UiController, and shows or hides the title, toolbar and bottom-state
 * fragments when full screen is requested. The content fragment is a LandReaderFragment or
 * VerticalReaderFragment chosen from the orientation saved in PreferenceManager. It is rebuilt on
 * each configuration change, which also saves the new orientation. The shared ReaderController
 * singleton saves reading history on pause and frees its cached screenshot on destroy.
 */
package com.obnevel.comics.reader.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.reader.callback.FullScreenListener;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.UiController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

public class ReaderActivity extends BaseActivity implements FullScreenListener {
    /**
     * Created in onCreate before any fragment that takes it, and kept for the activity's life.
     */
    private UiController viewBinder;

    /**
     * Holds what the next toggleBars will do, not what is on screen: true makes it show the bars.
     * Each call that runs stores the opposite of the state it just applied.
     */
    private boolean barsVisible = true;
    private Handler handler = new Handler();

    /**
     * Looked up lazily from the layout's fragment ids the first time the bars change, then cached.
     */
    private ReaderTitleFragment titleFragment;
    private ReaderToolbarFragment toolbarFragment;
    private ReaderHardwareFragment hardwareFragment;

    /**
     * Locks the orientation to the saved preference; any value other than landscape means
     * portrait.
     */
    private void applyScreenDirection() {
        if (PreferenceManager.getScreenDirection() == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            showContentFragment(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            showContentFragment(false);
        }
    }

    /**
     * Builds a new content fragment on each call and replaces whatever is in reader_content,
     * passing the UiController's state listener. Uses commit, so it must run before state is
     * saved.
     */
    private void showContentFragment(boolean isLand) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = isLand ? new LandReaderFragment(viewBinder.getStateListener())
                : new VerticalReaderFragment(viewBinder.getStateListener());
        transaction.replace(R.id.reader_content, fragment).commit();
    }

    /**
     * commitAllowingStateLoss lets the transaction go through even after state has been saved, at
     * the cost of losing it on restore.
     */
    private void showLoadingFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // show a loading fragment
        transaction.replace(R.id.reader_loading, new ReaderLoadingFragment(viewBinder));

        transaction.commitAllowingStateLoss();
    }

    /**
     * Hands the layout's panels to the UiController; bringToFront raises the content body above
     * its siblings in drawing order.
     */
    private void bindViews() {
        // bind the front of content
        View frontPanel = findViewById(R.id.reader_front_view);
        viewBinder.setFrontPanel(frontPanel);

        // bind the rear of content
        View rearPanel = findViewById(R.id.reader_last_view);
        viewBinder.setRearPanel(rearPanel);

        // bind the content
        View contentBody = findViewById(R.id.reader_body);
        contentBody.bringToFront();
        viewBinder.setContentView(contentBody);

        // bind the loading layer
        View loadingLayer = findViewById(R.id.reader_loading);
        viewBinder.setOverlayView(loadingLayer);
    }

    private void showEdgeFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.reader_front_view, new FrontPageFragment(viewBinder));
        transaction.replace(R.id.reader_last_view, new LastPageFragment(viewBinder));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Plain tap: clears the visible state and flips the bars.
     */
    @Override
    public void onFullScreenClick() {
        Log.v("ReaderLog", "onFullScreenClick()");
        ReaderController.getInstance().setVisibleState(ReaderSettings.MODE_NONE);

        toggleBars();
    }

    /**
     * Clears the visible state like the no-argument version but sets the bars to the given state
     * instead of flipping them.
     */
    @Override
    public void onFullScreenClick(boolean visible) {
        Log.v("ReaderLog", "onFullScreenClick()");
        ReaderController.getInstance().setVisibleState(ReaderSettings.MODE_NONE);

        setBarsVisible(visible);
    }

    /**
     * Does nothing once the activity is finishing. Showing the bars shows title and toolbar and
     * hides the bottom-state fragment; hiding does the reverse. Title and toolbar also get their
     * own show call before the transaction, and fragments not found are skipped.
     */
    public void toggleBars() {
        if (isFinishing()) {
            // empty
        } else {
            if (titleFragment == null) {
                titleFragment = (ReaderTitleFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.reader_title_fragment);
            }
            if (toolbarFragment == null) {
                toolbarFragment = (ReaderToolbarFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.reader_toolbar_fragment);
            }
            if (hardwareFragment == null) {
                hardwareFragment = (ReaderHardwareFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.reader_bottomstate_fragment);
            }

            FragmentTransaction editTransaction = getSupportFragmentManager()
                    .beginTransaction();

            if (barsVisible) {
                if (titleFragment != null) {
                    titleFragment.show();
                    editTransaction.show(titleFragment);
                }

                if (toolbarFragment != null) {
                    toolbarFragment.show();
                    editTransaction.show(toolbarFragment);
                }

                if (hardwareFragment != null) {
                    editTransaction.hide(hardwareFragment);
                }

                editTransaction.commit();
            } else {
                if (titleFragment != null) {
                    editTransaction.hide(titleFragment);
                }

                if (toolbarFragment != null) {
                    editTransaction.hide(toolbarFragment);
                }

                if (hardwareFragment != null) {
                    editTransaction.show(hardwareFragment);
                }

                editTransaction.commit();
            }
            // Flipped after the commit so the next call does the opposite.
            barsVisible = !barsVisible;
        }

    }

    /**
     * Same work as toggleBars but driven by visible; afterwards barsVisible is !visible, so a
     * following toggle reverses this call.
     */
    public void setBarsVisible(boolean visible) {
        if (isFinishing()) {
            // empty
        } else {
            if (titleFragment == null) {
                titleFragment = (ReaderTitleFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.reader_title_fragment);
            }
            if (toolbarFragment == null) {
                toolbarFragment = (ReaderToolbarFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.reader_toolbar_fragment);
            }
            if (hardwareFragment == null) {
                hardwareFragment = (ReaderHardwareFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.reader_bottomstate_fragment);
            }

            FragmentTransaction editTransaction = getSupportFragmentManager()
                    .beginTransaction();

            if (visible) {
                if (titleFragment != null) {
                    titleFragment.show();
                    editTransaction.show(titleFragment);
                }

                if (toolbarFragment != null) {
                    toolbarFragment.show();
                    editTransaction.show(toolbarFragment);
                }

                if (hardwareFragment != null) {
                    editTransaction.hide(hardwareFragment);
                }

                editTransaction.commit();
            } else {
                if (titleFragment != null) {
                    editTransaction.hide(titleFragment);
                }

                if (toolbarFragment != null) {
                    editTransaction.hide(toolbarFragment);
                }

                if (hardwareFragment != null) {
                    editTransaction.show(hardwareFragment);
                }

                editTransaction.commit();
            }

            barsVisible = !visible;
        }

    }

    /**
     * Rebuilds the content fragment for the new orientation and recreates the edge fragments, then
     * saves the orientation so the next launch opens the same way.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showContentFragment(true);
        } else {
            showContentFragment(false);
        }
        showEdgeFragments();
        PreferenceManager.setScreenDirection(newConfig.orientation);
    }

    /**
     * Order matters: the layout must exist before fragments go into its containers, the
     * UiController before the fragments that receive it, and bindViews before resetPanels uses the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reader_activity);

        viewBinder = new UiController(this);

        showLoadingFragment();

        showEdgeFragments();

        applyScreenDirection();

        bindViews();

        viewBinder.resetPanels();
    }

    @Override
    protected void onDestroy() {
        // Frees the shared screenshot bitmap kept in ReaderController.
        ReaderController.getInstance().recycleCachedBitmap();
        super.onDestroy();
    }

    /** The Weibo client answers a share from the last page by starting the reader again. */
    @Override
    protected void onNewIntent(Intent intent) {
        // Expects a LastPageFragment in reader_last_view, which showEdgeFragments puts there.
        super.onNewIntent(intent);
        ((LastPageFragment) getSupportFragmentManager().findFragmentById(R.id.reader_last_view)).shareController
                .weiboShareComplete(intent, this);
    }

    /**
     * History is saved on every pause, after the superclass call.
     */
    @Override
    protected void onPause() {
        Log.v("ReaderLog", "onPause()");
        super.onPause();
        ReaderController.getInstance().saveHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
