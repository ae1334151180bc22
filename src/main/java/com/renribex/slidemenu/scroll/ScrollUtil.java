/*
 * Answers whether a view can scroll at a given velocity by picking a ScrollChecker from the view's
 * type and delegating to it. Checkers are cached per concrete class in a static map, so one
 * checker serves every instance of that class.
 */
package com.renribex.slidemenu.scroll;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;

import java.util.WeakHashMap;

/**
 * <p>描述：用来检测View是否能够滚动</p>
 */
public class ScrollUtil {

    private static final WeakHashMap<Class<? extends View>, ScrollChecker> checkerCache = new WeakHashMap<Class<? extends View>, ScrollChecker>();
    private static ScrollCheckerProvider checkerProvider;

    /**
     * Built-in types match by instanceof, so their subclasses count too; otherwise checkerProvider
     * decides, and with no provider null is returned without caching.
     */
    private static ScrollChecker getChecker(View v) {
        Class<? extends View> clazz = v.getClass();
        ScrollChecker checker = checkerCache.get(clazz);
        if (checker == null) {
            if (v instanceof ViewPager) {
                checker = new ViewPagerScrollChecker();
            } else if (v instanceof HorizontalScrollView) {
                checker = new HorizontalScrollChecker();
            } else if (v instanceof WebView) {
                checker = new WebViewScrollChecker();
            } else if (checkerProvider != null) {
                checker = checkerProvider.getChecker(v);
            } else {
                return null;
            }
            checkerCache.put(clazz, checker);
        }
        return checker;
    }

    public static boolean canScroll(View v, int velocity) {
        ScrollChecker checker = getChecker(v);
        // A view with no checker is reported as unable to scroll.
        if (null == checker) {
            return false;
        }
        return checker.canScroll(v, velocity);
    }


}
