/*
 * Contract for showing module pages and driving the slide menu; ModulePageManager implements it as
 * a forwarding singleton, and ModulePageDirector as the backend tied to the main fragment.
 */
package com.obnevel.comics.base.frame.ui;

public interface IModulePageDirector {
    void showModulePage(int moduleId, boolean isOpenMenu, boolean isAnimated);
    
    void openMenu(boolean isAnimated);
    void closeMenu(boolean isAnimated);
    boolean isModuleMenuOpen();
    
    int getCurrentPageId();
    int getSlideMenuState();
    boolean isCurrentPage(int pageId);
    boolean isCurrentGroup(int groupId);
}
