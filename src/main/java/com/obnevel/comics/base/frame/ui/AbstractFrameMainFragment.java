/*
 * Builds the main frame of the screen. It inflates a layout with an action bar, a toolbar slot and
 * a body slot, and fills the two slots from layouts that subclasses name. It then finds the
 * toolbar, menu and page fragments by id and wires them together. A pick in the toolbar or menu
 * comes back through SelectModulePageListener into showModulePage, which marks the item in both
 * lists and asks the page fragment to swap pages. A ModulePageDirector is registered with the
 * ModulePageManager singleton so other code can show pages and open or close the menu. loadModules
 * and showModulePage must run after onCreateView, because they use the three fragments found
 * there.
 */
package com.obnevel.comics.base.frame.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renribex.slidemenu.OnSlideStateChangeListener;
import com.renribex.slidemenu.SlideMenu;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.res.LayoutIds;
import com.obnevel.comics.res.ViewIds;

import java.util.List;

public abstract class AbstractFrameMainFragment extends Fragment {
    
    /**
     * Passes slide offsets to the action bar and the page title; it is registered on the SlideMenu
     * once onActivityCreated finds one.
     */
    private OnSlideStateChangeListener mSlideStateChangeListener = 
            new SlideMenuListener(this);
    /**
     * Package-visible so SlideMenuListener can pass slide offsets to it.
     */
    ActionBarView mActionBar;
    
    private ViewGroup toolBar;
    private ViewGroup mainBody;
    
    private AbstractFrameToolbarFragment mToolbarFragment;
    private AbstractFrameMenuFragment mMenuFragment;
    /**
     * Package-visible so SlideMenuListener can change and reset the title of the page being shown.
     */
    AbstractFramePageFragment mPageFragment;
    
    /**
     * Holds the list last passed to loadModules; showModulePage searches it, so it stays null
     * until then.
     */
    private List<ModulePage> mModuleList;
    /** The SlideMenu this frame is the content of; null until onActivityCreated. */
    protected SlideMenu mSlideMenu;

    /**
     * Each getter pair names a layout to inflate and the id of a fragment; onCreateView looks up
     * the toolbar, page and menu ids with findFragmentById.
     */
    protected abstract int getToolbarFragmentLayoutId();
    protected abstract int getToolbarId();
    
    protected abstract int getPageFragmentLayoutId();
    protected abstract int getPageFragmentId();

    protected abstract int getPageCurtainFragmentLayoutId();
    protected abstract int getPageCurtainFragmentId();
    
    protected abstract int getMenuFragmentLayoutId();
    protected abstract int getMenuFragmentId();
    
    /**
     * Does nothing before onActivityCreated has found a SlideMenu, or when no SlideMenu encloses
     * the view; the flag goes straight to SlideMenu.open.
     */
    public void openMenu(boolean toggle) {
        if (mSlideMenu != null) {
            mSlideMenu.open(toggle);
        }
    }
    
    public void closeMenu(boolean toggle) {
        if (mSlideMenu != null) {
            mSlideMenu.close(toggle);
        }
    }
    
    public void setSlideRole(int state) {
        
    }
    
    @Override        
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        Log.v(getClass().getSimpleName(), "onCreateView");
        View view = inflater.inflate(LayoutIds.frame_main_fragment, null);
        mActionBar = (ActionBarView) view.findViewById(ViewIds.main_action_bar);
        
        toolBar = (ViewGroup) view.findViewById(ViewIds.main_toolbar);
        mainBody = (ViewGroup) view.findViewById(ViewIds.main_body);
        // The body and toolbar layouts are inflated into their slots before the lookups below,
        // which depend on the fragments these layouts declare.
        setMainBody(savedInstanceState, getPageFragmentLayoutId());
        setToolBar(savedInstanceState, getToolbarFragmentLayoutId());
        
        mToolbarFragment = (AbstractFrameToolbarFragment) getFragmentManager().findFragmentById(getToolbarId());
        // The toolbar and the menu each get their own listener, and both send a pick to
        // showModulePage on this fragment.
        mToolbarFragment.setOnSelectModulePageListener(new SelectModulePageListener(this));
        // The menu is laid out beside this fragment, before it, so its view already exists.
        mMenuFragment = (AbstractFrameMenuFragment) getFragmentManager().findFragmentById(getMenuFragmentId());
        mMenuFragment.setOnSelectModulePageListener(new SelectModulePageListener(this));
        mPageFragment = (AbstractFramePageFragment) getFragmentManager().findFragmentById(getPageFragmentId());
        // Hands the action bar to the page fragment, which installs its own click listener on it.
        mPageFragment.setActionBar(mActionBar);
        ModulePageDirector director = new ModulePageDirector(this);
        // Replaces any director set earlier, so the manager drives the main fragment whose view
        // was created last.
        ModulePageManager.getInstance().setModulePageDirector(director);
        return view;
    }

    private void setMainBody(Bundle savedInstanceState, int mainBodyFragmentId) {
        LayoutInflater inflater = this.getLayoutInflater(null);
        // attachToRoot is true, so the inflated views become children of the slot group.
        inflater.inflate(mainBodyFragmentId, mainBody, true);
    }
    
    private void setToolBar(Bundle savedInstanceState, int toolBarFragmentId) {
        LayoutInflater inflater = this.getLayoutInflater(null);
        inflater.inflate(toolBarFragmentId, toolBar, true);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's layout places this frame in a SlideMenu beside the menu fragment.
        ViewParent parent = getView().getParent();
        // Walks up the view tree until it reaches a SlideMenu ancestor; if there is none,
        // mSlideMenu stays null and the menu calls do nothing.
        while (parent != null && !(parent instanceof SlideMenu)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            mSlideMenu = (SlideMenu) parent;
            mSlideMenu.addOnSlideStateChangeListener(mSlideStateChangeListener);
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * A null list is ignored and leaves any earlier list in place. The same list goes to the
     * toolbar, the menu and the page fragment, and the page fragment fills in each tab's fragment
     * name and title.
     */
    public void loadModules(List<ModulePage> moduleList) {
        Log.v(getClass().getSimpleName(), "loadModules moduleList:" + moduleList);
        if(moduleList != null) {
            mModuleList = moduleList;
            mToolbarFragment.loadModuleMenus(moduleList);
            mMenuFragment.loadModuleMenus(moduleList);
            mPageFragment.loadModulePages(moduleList);
        }
    }
    
    public void showModulePage(int moduleId, boolean isOpenMenu, boolean isAnimated) {
        Log.v(getClass().getSimpleName(), "showModulePage moduleId:" + moduleId);
        
        // The id may belong to a module or to one of its tabs; either way both lists select the
        // owning module, while the page fragment gets the original id. For example, tab id 12
        // inside module 3 selects item 3.
        ModulePage module = ModulePageHelper.findModulePage(mModuleList, moduleId);
        mToolbarFragment.setItemSelection(module.moduleId);
        mMenuFragment.setItemSelection(module.moduleId);
        
        mPageFragment.showModulePage(moduleId, isOpenMenu, isAnimated);
    }
}
