/*
 * Finishes a newly added page once its view is created. It sets the menu state asked for by the
 * showModulePage call that created the page, reloads the action bar from the current page, and
 * then runs initPage followed by onIntoPage.
 */
package com.obnevel.comics.base.frame.ui;

import android.support.v4.app.Fragment;

import com.obnevel.comics.base.frame.PageFragment;

class LifeCycleListener implements PageFragment.OnFragmentLifeCycleListener {
    final AbstractFramePageFragment owner;
    private final boolean isOpenMenu;
    private final boolean isAnimated;
    
    LifeCycleListener(AbstractFramePageFragment owner, boolean isOpenMenu, boolean isAnimated) {
        this.owner = owner;
        this.isOpenMenu = isOpenMenu;
        this.isAnimated = isAnimated;
    }

    @Override
    public void onViewCreated(Fragment fragment) {
        if(isOpenMenu) {
            ModulePageManager.getInstance().openMenu(isAnimated);
        } else  {
            ModulePageManager.getInstance().closeMenu(isAnimated);
        }
        
        PageFragment pageFragment = (PageFragment)fragment;
        owner.refreshActionBar();
        pageFragment.initPage();
        pageFragment.onIntoPage();
    }

}
