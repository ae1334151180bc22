/*
 * Hosts four fragments declared in the layout (list, detail, preview and tool) and shows one
 * screen at a time by hiding and showing them according to an integer mode. onCreate loads the
 * action bar config, then initializes the shared AblumStateManager singleton with this activity
 * and switches to mode 1 with the "choose album" title. Action bar touches go to
 * ActionBarClickListener, which reads mode and the package-visible fragment fields to forward the
 * click to the fragment for the current screen. switchMode is public and updates mode, title and
 * fragment visibility together.
 */
package com.obnevel.comics.activity.tucao.ablum;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.tucao.ablum.fragment.AblumDetailFragment;
import com.obnevel.comics.activity.tucao.ablum.fragment.AblumFragment;
import com.obnevel.comics.activity.tucao.ablum.fragment.AblumPreviewFragment;
import com.obnevel.comics.activity.tucao.ablum.fragment.AblumToolfragment;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.wdq.sdfknvbhg.R;

public class AblumActivity extends BaseActivity {

    /**
     * Package-visible so ActionBarClickListener can forward clicks to them; filled lazily by
     * bindFragments and cleared in onDestroy.
     */
    AblumFragment listFragment;
    AblumDetailFragment detailFragment;
    AblumPreviewFragment previewFragment;
    private AblumToolfragment toolFragment;

    /**
     * Read by ActionBarClickListener to choose the fragment that receives action bar clicks; only
     * 1, 2 and 3 route anywhere.
     */
    public int mode = 1;

    @Override
    public int addContentView() {
        return R.layout.comics_tucao_ablum_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // Runs after setupActionBar because switchMode calls setTitle, which skips the title when
        // the action bar has no config yet.
        initStateManager();
    }

    private void initStateManager() {
        // init builds a new state and handler each time the activity is created, so state from an
        // earlier AblumActivity is replaced.
        AblumStateManager.getInstance().init(this);
        switchMode(1, ComicsApplication.getAppContext().getResources().getString(R.string.choose_ablum));
    }
    
    /**
     * Each lookup runs only while its field is null, so repeated switchMode calls do no further
     * searching; a fragment absent from the layout stays null and every null check in switchMode
     * simply skips it.
     */
    private void bindFragments() {
        if (null == listFragment) {
            listFragment = (AblumFragment) getSupportFragmentManager().findFragmentById(
                                        R.id.tucao_ablum_fragment);
        }

        if (null == detailFragment) {
            detailFragment = (AblumDetailFragment) getSupportFragmentManager().findFragmentById(
                            R.id.tucao_ablum_detail_fragment);
        }
        
        if (null == previewFragment) {
            previewFragment = (AblumPreviewFragment) getSupportFragmentManager().findFragmentById(
                            R.id.tucao_ablum_preview_fragment);
        }

        if (null == toolFragment) {
            toolFragment = (AblumToolfragment) getSupportFragmentManager().findFragmentById(
                    R.id.tucao_ablum_tool_fragment);
        }
    }

    private void setupActionBar() {
        ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        config.centerConfig.text = ComicsApplication.getAppContext().getResources().getString(R.string.choose_ablum);
        config.centerConfig.visibility = View.VISIBLE;
        mActionBarView.loadConfig(config);
        mActionBarView.setOnActionBarClickListener(new ActionBarClickListener(this));
    }
    
    // Mode 1 shows the album list, 2 the album detail, 3 the preview.
    public void switchMode(int mode, String title) {
        bindFragments();
        this.mode = mode;
        this.setTitle(title);
        // All show and hide calls go into one transaction so the screens change together when it
        // is committed.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Example: mode 2 hides list and preview, shows detail, and shows the tool fragment with
        // its preview button visible; mode 3 shows preview and the tool fragment with the preview
        // button hidden. Any other mode commits an empty transaction but still stores the mode and
        // title.
        switch (mode) {
            case 1:
                if (listFragment != null) {
                    ft.show(listFragment);
                }
                
                if (detailFragment != null) {
                    ft.hide(detailFragment);
                }
                
                if (previewFragment != null) {
                    ft.hide(previewFragment);
                }
                
                if (toolFragment != null) {
                    ft.hide(toolFragment);
                }
                                
                break;
                
            case 2:
                if (listFragment != null) {
                    ft.hide(listFragment);
                }

                if (detailFragment != null) {
                    ft.show(detailFragment);
                }
                
                if (previewFragment != null) {
                    ft.hide(previewFragment);
                }
                
                if (toolFragment != null) {
                    toolFragment.showPreviewButton();
                    ft.show(toolFragment);
                }
                break;
                
            case 3:
                if (listFragment != null) {
                    ft.hide(listFragment);
                }

                if (detailFragment != null) {
                    ft.hide(detailFragment);
                }
                
                if (previewFragment != null) {
                    ft.show(previewFragment);
                }
                
                if (toolFragment != null) {
                    toolFragment.hidePreviewButton();
                    ft.show(toolFragment);
                }
                break;
            default:
                break;
        }
        // commit is asynchronous, and the support library throws if it is called after the
        // activity has saved its state.
        ft.commit();
    }

    /**
     * Edits the current config in place and reloads it; when the action bar returns no config,
     * nothing changes.
     */
    public void setTitle(String title) {
        ActionBarConfig config = mActionBarView.getActionBarConfig();
        if (config != null) {
            config.centerConfig.text = title;
            mActionBarView.loadConfig(config);
        }
    }
    
    @Override
    public void finish() {
        Log.i("AblumActivity", "finish ablumActivity");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AblumState state = AblumStateManager.getInstance().getState();
        if (state != null) {
        }
        // Dropping the references after super.onDestroy makes ActionBarClickListener find null
        // fields and report clicks as not handled.
        if (listFragment != null) {
            listFragment = null;
        }
        if (detailFragment != null) {
            detailFragment = null;
        }
        if (previewFragment != null) {
            previewFragment = null;
        }
        if (toolFragment != null) {
            toolFragment = null;
        }
    }
}
