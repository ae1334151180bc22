/*
 * Hosts a tab strip over a ViewPager whose pages are child page fragments, and forwards page
 * callbacks and action-bar handling to the current child. onCreateView builds the pager and a
 * TabPageAdapter with two listeners, and loadPages later supplies the tab list. A showModulePage
 * call made before the adapter exists is kept in mWaitInitRunnable and replayed by loadPages.
 * mCurrentPageFragment is shared with both listener classes, which set it through onIntoPage and
 * clear it when a page is left.
 */
package com.obnevel.comics.base.frame.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.obnevel.comics.base.IdGenerator;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.IPageParent;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.frame.TabPageBean;
import com.obnevel.comics.res.LayoutIds;
import com.obnevel.comics.res.ViewIds;

import java.util.List;

/**
 * Tab 页面，该类为抽象类，所有包含 Tab 切换控件的页面都要继承该类。<br/>
 * @see PageFragment
 */
@SuppressLint("ValidFragment")
public abstract class TabPageFragment extends PageFragment implements IPageParent {
    
    public static final String TAG = TabPageFragment.class.getSimpleName();

    private PagerSlidingTabStrip mPageTab;
    ViewPager mViewPager;
    TabPageAdapter mAdapter;
    /**
     * This field, mViewPager and mAdapter are package-private so the listener classes can read and
     * change them. It is null while no child page is entered.
     */
    PageFragment mCurrentPageFragment;
    protected Handler mHandler;
    /**
     * Kept across view re-creation so the pager gets the same id each time; 0 means no id has been
     * assigned yet.
     */
    private int mPagerId;

    public TabPageFragment(Object... params) {
        super(params);
    }

    /**
     * Order matters: the page becomes current first, so getActionBarConfig and isCurrentPage
     * already see it when refreshActionBar runs. initPage then runs before onIntoPage.
     */
    final void onIntoPage(PageFragment page) {
        mCurrentPageFragment = page;
        mCurrentPageFragment.refreshActionBar();
        mCurrentPageFragment.initPage();
        mCurrentPageFragment.onIntoPage();
    }

    @Override
    public void backupActionBarConfig(ActionBarConfig config) {
        if (mCurrentPageFragment != null) {
            mCurrentPageFragment.backupActionBarConfig(config);
        }
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        ActionBarConfig config = null;
        if (mCurrentPageFragment != null) {
            config = mCurrentPageFragment.getActionBarConfig();
        }
        return config;
    }

    @Override
    public void initPage() {
        // A state of 0 or below becomes 1, and higher states are left alone. Children are
        // initialised separately in onIntoPage(PageFragment).
        if (mPageState <= 0) {
            mPageState = 1;
        }
    }

    @Override
    public boolean isCurrentPage(PageFragment page) {
        // True only when a child is current, this fragment is current in its own parent, and the
        // page is either this fragment or has the current child's module id.
        return mCurrentPageFragment == null || !mPageParent.isCurrentPage(this) ? false
                : page == this || mCurrentPageFragment.getModulePageId() == page.getModulePageId();
    }

    /**
     * Does nothing until onCreateView has created the adapter. The adapter is set on the pager
     * again after the list changes, then the tab strip redraws. A pending showModulePage runs
     * last, once positions exist.
     */
    public void loadPages(List<TabPageBean> list) {
        if (mAdapter != null) {
            mAdapter.setTabPages(list);
            mAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mAdapter);
            mPageTab.notifyDataSetChanged();
            if (mWaitInitRunnable != null){
                mWaitInitRunnable.run();
                mWaitInitRunnable = null;
            }
        }
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        // With no current child, the event is reported as handled.
        return mCurrentPageFragment == null ? true : mCurrentPageFragment.onActionBarTouchEvent(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHandler = new Handler();
        View v = inflater.inflate(LayoutIds.base_tab_fragment, null);
        mPageTab = (PagerSlidingTabStrip) v.findViewById(ViewIds.page_tabs);
        mViewPager = (ViewPager) v.findViewById(ViewIds.pager);
        // 获得一个唯一的ID，设置给 pager
        if (mPagerId == 0) {
            mPagerId = IdGenerator.generateId();
        }
        mViewPager.setId(mPagerId);
        mViewPager.setOffscreenPageLimit(0);
        mAdapter = new TabPageAdapter(getChildFragmentManager());
        // This listener enters the first tab once its view exists; PageChangeListener handles
        // later switches.
        mAdapter.setOnFragmentLifeCycleListener(new FragmentLifeCycleListener(this));
        mAdapter.setPageParent(this);
        mViewPager.setAdapter(mAdapter);
        mPageTab.setViewPager(mViewPager);
        mPageTab.setOnPageChangeListener(new PageChangeListener(this));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onIntoPage() {
        if (mCurrentPageFragment != null) {
            mCurrentPageFragment.onIntoPage();
        }
    }

    @Override
    public void onLeavePage() {
        if (mCurrentPageFragment != null) {
            mCurrentPageFragment.onLeavePage();
        }
    }

    @Override
    public ActionBarConfig restoreActionBarConfig() {
        return mCurrentPageFragment == null ? null : mCurrentPageFragment.restoreActionBarConfig();
    }
    
    /**
     * Jumps without animation. It takes a position, not a module id, and needs the view to exist.
     */
    public void setCurrentItem(int position){
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void showModulePage(final int pageModuleId) {
        // Before onCreateView, the request is stored for loadPages to replay, and a later call
        // replaces an earlier pending one. An unknown module id is ignored.
        if (mAdapter == null){
            mWaitInitRunnable = new Runnable() {
                @Override
                public void run() {
                    showModulePage(pageModuleId);
                }
            };
        } else {
            int pos = mAdapter.getFragmentIndex(pageModuleId);
            if (pos != -1) {
                mViewPager.setCurrentItem(pos);
            }
        }
    }
    
    private Runnable mWaitInitRunnable;
}
