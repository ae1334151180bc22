/*
 * Tells whether a ViewPager has a page to move to in the direction given by the velocity's sign.
 */
package com.renribex.slidemenu.scroll;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 用来检测ViewPager是否能够滚动
 */
class ViewPagerScrollChecker implements ScrollChecker {
	@Override
	public boolean canScroll(View v, int velocity) {
        boolean canScroll = false;
        ViewPager pager = (ViewPager) v;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && adapter.getCount() != 0) {
            int current = pager.getCurrentItem();
            // A negative velocity needs a later item and a positive one an earlier item; zero
            // gives false. With 3 items at item 2, a velocity of -5 gives false.
            if ((velocity < 0 && current < (adapter.getCount() - 1)) || (velocity > 0 && current > 0)) {
                canScroll = true;
            }
        }
        return canScroll;	
	}
}
