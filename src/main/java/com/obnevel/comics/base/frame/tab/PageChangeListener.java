/*
 * Switches the active tab page when the pager settles. The old page is told it is being left, and
 * the newly shown page is entered through TabPageFragment.onIntoPage. lastShowItem starts at -1,
 * which no position can equal, so the first settle always enters a page.
 */
package com.obnevel.comics.base.frame.tab;

import android.support.v4.view.ViewPager;

import com.obnevel.comics.base.frame.PageFragment;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TabPageFragment tabPage;
    int lastShowItem;

    PageChangeListener(TabPageFragment tabPage){
        this.tabPage = tabPage;
        this.lastShowItem = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, so the switch happens once per settle, not
        // during the drag.
        if (state == 0) {
            int currentShowItem = tabPage.mViewPager.getCurrentItem();
            if (tabPage.mViewPager.getCurrentItem() != lastShowItem) {
                if (tabPage.mCurrentPageFragment != null) {
                    tabPage.mCurrentPageFragment.onLeavePage();
                    tabPage.mCurrentPageFragment = null;
                }
                // This is null until the adapter's getItem has created that page. In that case
                // lastShowItem is kept, so the next idle state tries again.
                PageFragment page = tabPage.mAdapter.getFragment(currentShowItem);
                if (page != null) {
                    tabPage.onIntoPage(page);
                    lastShowItem = currentShowItem;
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // do nothing
    }
}
