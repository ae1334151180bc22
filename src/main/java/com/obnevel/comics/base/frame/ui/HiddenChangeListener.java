/*
 * One-shot callback that applies the menu state asked for when a cached page was shown again. On
 * the page's next hidden-state change it unregisters itself, then opens or closes the menu through
 * ModulePageManager, animated as requested.
 */
package com.obnevel.comics.base.frame.ui;

import android.support.v4.app.Fragment;

import com.obnevel.comics.base.frame.PageFragment;

class HiddenChangeListener implements PageFragment.OnFragmentHiddenChangeListener {
    final AbstractFramePageFragment owner;
    private final boolean isOpenMenu;
    private final boolean isAnimated;
    
    HiddenChangeListener(AbstractFramePageFragment owner, boolean isOpenMenu, boolean isAnimated) {
        this.owner = owner;
        this.isOpenMenu = isOpenMenu;
        this.isAnimated = isAnimated;
    }

    @Override
    public void onHiddenChanged(Fragment fragment, boolean isHidden) {
        ((PageFragment) fragment).setOnFragmentHiddenChangeListener(null);
        if(isOpenMenu) {
            ModulePageManager.getInstance().openMenu(isAnimated);
        } else  {
            ModulePageManager.getInstance().closeMenu(isAnimated);
        }
    }

}
