/*
 * Bottom toolbar of the reader with brightness, progress/page, share, screen-rotation and more
 * buttons. onCreateView inflates it invisible, registers an observer with ReaderObservable and
 * picks the rotation icon from the current orientation; show makes it visible. The light, progress
 * and more buttons choose between two ReaderController calls by their selected state, which
 * refreshButtons sets from bit flags in visibleState. The rotation button requests the opposite
 * orientation, and onConfigurationChanged keeps the icon and the landscape field in step with the
 * result.
 */
package com.obnevel.comics.reader.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

/**
 * 工具箱
 *
 */
public class ReaderToolbarFragment extends Fragment implements View.OnClickListener {

    static String TAG = "ReaderToolbarFragment";

    /**
     * 状态变化监听
     */
    private ModelObserver readerObserver;

    /**
     * 布局容器
     */
    private View rootView;

    /**
     * 亮度和进度切换按钮
     */
    private ImageView lightButton;

    /**
     * 进度和页码切换
     */
    private ImageView progressPageButton;

    /**
     * 分享按钮
     */
    private ImageView shareButton;

    /**
     * 屏幕转换按钮
     */
    private ImageView changeScreenButton;

    /**
     * 切换和更多按钮
     */
    private ImageView swapMoreButton;

    /**
     * 是否横屏
     */
    private boolean landscape;

    /**
     * 初始化视图
     */
    private void initViews(View container) {
        // INVISIBLE rather than GONE, so the toolbar keeps its layout space until show is called.
        container.setVisibility(View.INVISIBLE);

        swapMoreButton = (ImageView) container.findViewById(R.id.reader_tool_swap_more);
        shareButton = (ImageView) container.findViewById(R.id.reader_tool_share);
        changeScreenButton = (ImageView) container.findViewById(R.id.reader_change_screen);
        progressPageButton = (ImageView) container.findViewById(R.id.reader_progress_page);
        lightButton = (ImageView) container.findViewById(R.id.reader_light_setting);

        swapMoreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        changeScreenButton.setOnClickListener(this);
        progressPageButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);

        // Any orientation other than landscape, including undefined, gets the portrait icon.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateOrientationIcon(true);
        } else {
            updateOrientationIcon(false);
        }
    }

    private void updateOrientationIcon(boolean landscape) {
        // Records the orientation the icon was chosen for; onClick reads it to request the other
        // orientation.
        this.landscape = landscape;
        if (landscape) {
            changeScreenButton.setImageResource(R.drawable.reader_change_land_selector);
        } else {
            changeScreenButton.setImageResource(R.drawable.reader_change_pro_selector);
        }
    }

    /**
     * 注册监听
     */
    private void registerObserver() {
        readerObserver = new ToolbarUpdateObserver(this);
        ReaderObservable.getInstance().addObserver(readerObserver);
    }

    final void updatePageState(ReaderSettings settings) {
        // Passes when cutMode is non-zero, except that cutMode 1 also needs loaded. For example,
        // cutMode 1 with loaded false fails.
        if (settings.cutMode != 0 && (settings.cutMode != 1 || settings.loaded)) {
            boolean enable = settings.enabled;
        }

    }

    private void shareCurrent() {
        ReaderController.getInstance().postPageRefresh();
    }

    public void show() {
        // Does nothing unless the fragment is added and its view has been created.
        if (isAdded()) {
            if (rootView != null) {
                if (rootView.getVisibility() != View.VISIBLE) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.v(TAG, "onCreateView()");
        rootView = inflater.inflate(R.layout.reader_toolbar_fragment, null);
        registerObserver();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        if (readerObserver != null) {
            ReaderObservable.getInstance().deleteObserver(readerObserver);
            readerObserver = null;
        }
        super.onDestroy();
    }

    protected void refreshButtons(ReaderSettings settings) {
        // For example, with FLAG_8 and FLAG_64 set in visibleState, the light and more buttons are
        // selected and the progress and share buttons cleared.
        Log.v(TAG, "refreshLightAndProgress()");
        // Here visibleState is read as a bit mask, and each button is selected when its own flag bit is
        // set. Other methods compare visibleState to the MODE_ constants with equality.
        lightButton.setSelected((settings.visibleState & ReaderSettings.FLAG_8) == ReaderSettings.FLAG_8);
        progressPageButton.setSelected((settings.visibleState & ReaderSettings.FLAG_16) == ReaderSettings.FLAG_16);
        shareButton.setSelected((settings.visibleState & ReaderSettings.FLAG_32) == ReaderSettings.FLAG_32);
        swapMoreButton.setSelected((settings.visibleState & ReaderSettings.FLAG_64) == ReaderSettings.FLAG_64);
    }

    /**
     * 应用页面设置
     */
    void applyPageMode(int modeMask) {

    }

    /**
     * 应用页面设置
     *
     * @param settings 页面设置
     */
    public void updateToolbar(ReaderSettings settings) {
        // Nothing is updated unless checkModelEnable(false) passes.
        if (ReaderController.getInstance().checkModelEnable(false)) {
            // 分页状态
            updatePageState(settings);

            // 页面模式
            applyPageMode(settings.cutMode);
        }
    }

    @Override
    public void onClick(View v) {
        Log.v(TAG, "onClick()");
        if (v == shareButton) {
            shareCurrent();
        } else if (v == changeScreenButton) {
            // The visible state goes to MODE_NONE before rotating, so any open mode is closed
            // first; the icon and the landscape field change only when onConfigurationChanged
            // reports the new orientation.
            ReaderController.getInstance().setVisibleState(ReaderSettings.MODE_NONE);
            if (landscape) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v == swapMoreButton) {
            // The more button flips its own selected state before calling the controller, unlike
            // the light and progress buttons, which wait for refreshButtons.
            if (swapMoreButton.isSelected()) {
                swapMoreButton.setSelected(false);
                ReaderController.getInstance().hideMenu();
            } else {
                swapMoreButton.setSelected(true);
                ReaderController.getInstance().showMenu();
            }
        } else if (v == lightButton) {
            // A selected light button calls hideBar and an unselected one showBar; its selection
            // itself changes only when refreshButtons next runs with FLAG_8 set or clear.
            if (lightButton.isSelected()) {
                ReaderController.getInstance().hideBar();
            } else {
                ReaderController.getInstance().showBar();
            }
        } else if (v == progressPageButton) {
            // Same pattern keyed on FLAG_16: selected calls clearVisibleState, unselected calls
            // setFullscreen.
            if (progressPageButton.isSelected()) {
                ReaderController.getInstance().clearVisibleState();
            } else {
                ReaderController.getInstance().setFullscreen();
            }
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Square and undefined orientations fall to the portrait branch, matching the check made
        // in initViews.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateOrientationIcon(true);
        } else {
            updateOrientationIcon(false);
        }
    }
}
