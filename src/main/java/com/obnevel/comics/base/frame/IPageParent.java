package com.obnevel.comics.base.frame;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;

/**
 * What holds PageFragments: the frame's page host, or a tab page for its tabs.
 */
public interface IPageParent {

    boolean isCurrentPage(PageFragment page);

    /** Loads the current page's action bar config into the bar. */
    void refreshActionBar();

    /** Loads a single item into the bar. */
    void refreshActionBar(ActionBarItem item);
}
