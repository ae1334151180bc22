/*
 * Page display and menu open and close go straight to the main fragment, whose menu calls do
 * nothing until a SlideMenu has been found. In the same way, isModuleMenuOpen reports false
 * without touching the menu.
 */
package com.obnevel.comics.base.frame.ui;

/**
 * Director that ModulePageManager forwards to, registered in onCreateView. Page and menu calls
 * reach the owner fragment.
 */
class ModulePageDirector implements IModulePageDirector{
    
    final AbstractFrameMainFragment owner;
    
    ModulePageDirector(AbstractFrameMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void showModulePage(int moduleId, boolean isOpenMenu,
            boolean isAnimated) {
        // The owner resolves tab ids to modules for selection and passes the id to the page
        // fragment unchanged.
        owner.showModulePage(moduleId, isOpenMenu, isAnimated);
    }

    @Override
    public void openMenu(boolean isAnimated) {
        owner.openMenu(isAnimated);
    }

    @Override
    public void closeMenu(boolean isAnimated) {
        owner.closeMenu(isAnimated);
    }

    @Override
    public boolean isModuleMenuOpen() {
        return owner.mSlideMenu != null && owner.mSlideMenu.isOpen();
    }

    @Override
    public int getCurrentPageId() {
        return 0;
    }

    @Override
    public int getSlideMenuState() {
        return 0;
    }

    @Override
    public boolean isCurrentPage(int pageId) {
        return false;
    }

    @Override
    public boolean isCurrentGroup(int groupId) {
        return false;
    }
}
