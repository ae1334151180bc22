/*
 * Enters the first tab page automatically. When a child page's view is created and its class is
 * the one at position 0, the owning tab fragment is told to make it current without any swipe.
 */
package com.obnevel.comics.base.frame.tab;

import android.support.v4.app.Fragment;

import com.obnevel.comics.base.frame.PageFragment;

class FragmentLifeCycleListener implements PageFragment.OnFragmentLifeCycleListener {
    final TabPageFragment tabPage;

    FragmentLifeCycleListener(TabPageFragment tabPage){
        this.tabPage = tabPage;
    }

    @Override
    public void onViewCreated(Fragment fragment) {
        String fName = fragment.getClass().getName();
        // The lookup is by class name, so if two tabs share a class, only the first position
        // matches.
        if (tabPage.mAdapter.getFragmentIndex(fName) == 0) {
            final PageFragment pageFragment = (PageFragment) fragment;
            // Posting runs onIntoPage on a later pass of the handler's looper, after onViewCreated
            // has returned.
            tabPage.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabPage.onIntoPage(pageFragment);
                }
            }, 1);
        }
    }
}
