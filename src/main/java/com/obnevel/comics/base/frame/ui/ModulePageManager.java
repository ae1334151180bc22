/*
 * Process-wide singleton that other code calls to show module pages and work the slide menu; each
 * call is forwarded to the director that the main fragment set. While no director is set, void
 * calls do nothing, boolean queries return false and the two int queries return -1, so callers can
 * use it at any time.
 */
package com.obnevel.comics.base.frame.ui;

public class ModulePageManager implements IModulePageDirector {
    
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static ModulePageManager sInstance = new ModulePageManager();
    
    private IModulePageDirector mPageDirector;
    
    private ModulePageManager() {}
    
    public static ModulePageManager getInstance() {
        return sInstance;
    }

    /**
     * Package-private, so only code in this package can register a director; a later call replaces
     * the earlier one.
     */
    void setModulePageDirector(IModulePageDirector pageDirector) {
        this.mPageDirector = pageDirector;
    }
    
    @Override
    public void showModulePage(int moduleId, boolean isOpenMenu,
            boolean isAnimated) {
        if(mPageDirector != null) {
            mPageDirector.showModulePage(moduleId, isOpenMenu, isAnimated);
        }
    }

    @Override
    public void openMenu(boolean isAnimated) {
        if(mPageDirector != null) {
            mPageDirector.openMenu(isAnimated);
        }
    }

    @Override
    public void closeMenu(boolean isAnimated) {
        if(mPageDirector != null) {
            mPageDirector.closeMenu(isAnimated);
        }
    }

    @Override
    public boolean isModuleMenuOpen() {
        return mPageDirector == null ? false : mPageDirector.isModuleMenuOpen();
    }

    @Override
    public int getCurrentPageId() {
        return mPageDirector == null ? -1 : mPageDirector.getCurrentPageId();
    }

    @Override
    public int getSlideMenuState() {
        return mPageDirector == null ? -1 : mPageDirector.getSlideMenuState();
    }

    @Override
    public boolean isCurrentPage(int pageId) {
        if(mPageDirector != null) {
            return mPageDirector.isCurrentPage(pageId);
        }
        return false;
    }

    @Override
    public boolean isCurrentGroup(int groupId) {
        if(mPageDirector != null) {
            return mPageDirector.isCurrentGroup(groupId);
        }
        return false;
    }
}
