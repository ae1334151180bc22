package com.obnevel.comics.base.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.res.LayoutIds;
import com.obnevel.comics.res.ViewIds;

/**
 * A page of the main frame (a module page or a tab). Its parent (IPageParent) tells whether it is
 * current and loads its action bar config into the bar. The frame calls initPage, onIntoPage and
 * onLeavePage as the page is shown and left; the lifecycle and hidden-change listeners tell the
 * frame when the page's view exists and when it is shown or hidden.
 */
public class PageFragment extends Fragment {

    /** 0 until the page is first entered (initPage raises it to 1). */
    protected int mPageState;
    protected IPageParent mPageParent;
    private int mModulePageId;
    private OnFragmentLifeCycleListener mLifeCycleListener;
    private OnFragmentHiddenChangeListener mHiddenChangeListener;

    public PageFragment() {
    }

    /** Module pages are built with their ModulePage as the first argument; subclasses read it. */
    public PageFragment(Object... params) {
    }

    public void setPageParent(IPageParent parent) {
        mPageParent = parent;
    }

    public void setModulePageId(int moduleId) {
        mModulePageId = moduleId;
    }

    public int getModulePageId() {
        return mModulePageId;
    }

    public void setOnFragmentLifeCycleListener(OnFragmentLifeCycleListener listener) {
        mLifeCycleListener = listener;
    }

    public void setOnFragmentHiddenChangeListener(OnFragmentHiddenChangeListener listener) {
        mHiddenChangeListener = listener;
    }

    /** The page's own view goes into the frame's page container. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup pageView = (ViewGroup) inflater.inflate(LayoutIds.base_page_fragment, container, false);
        View page = onCreatePage(inflater, pageView);
        if (page != null) {
            ((ViewGroup) pageView.findViewById(ViewIds.page_container)).addView(page);
        }
        return pageView;
    }

    /** Fired here rather than in onViewCreated, which pages override without calling super. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onViewCreated(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mHiddenChangeListener != null) {
            mHiddenChangeListener.onHiddenChanged(this, hidden);
        }
    }

    public View onCreatePage(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public String getPageTitle() {
        return null;
    }

    public int getPageIcon() {
        return 0;
    }

    public void initPage() {
        if (mPageState <= 0) {
            mPageState = 1;
        }
    }

    public void onIntoPage() {
    }

    public void onLeavePage() {
    }

    /** Tab pages show the tab of this module id; other pages have nothing to switch. */
    public void showModulePage(int pageModuleId) {
    }

    /** A page that no frame holds (placed by an activity's layout) is current while it is shown. */
    public boolean isCurrentPage(PageFragment page) {
        return mPageParent != null ? mPageParent.isCurrentPage(page) : page.isVisible();
    }

    /** Only the current page's config reaches the bar. */
    public void refreshActionBar() {
        if (mPageParent != null && mPageParent.isCurrentPage(this)) {
            mPageParent.refreshActionBar();
        }
    }

    public void refreshActionBar(ActionBarItem item) {
        if (mPageParent != null && mPageParent.isCurrentPage(this)) {
            mPageParent.refreshActionBar(item);
        }
    }

    /** Null: the bar keeps what it shows. */
    public ActionBarConfig getActionBarConfig() {
        return null;
    }

    public void backupActionBarConfig(ActionBarConfig config) {
    }

    public ActionBarConfig restoreActionBarConfig() {
        return null;
    }

    public void changeTitle(String title) {
    }

    public void resetTitle() {
    }

    /** True when the page handled the touch. */
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        return false;
    }

    public interface OnFragmentLifeCycleListener {
        void onViewCreated(Fragment fragment);
    }

    public interface OnFragmentHiddenChangeListener {
        void onHiddenChanged(Fragment fragment, boolean isHidden);
    }
}
