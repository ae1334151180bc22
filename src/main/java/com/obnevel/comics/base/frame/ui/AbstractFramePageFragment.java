/*
 * Hosts one page fragment per module inside a single container and switches between them by hiding
 * the current page and showing the requested one. Page fragments are created lazily by reflection,
 * from the class name a subclass maps to each module id. Each is placed in its own LinearLayout
 * with a generated id and kept in mFragments, keyed by module id. The main frame supplies the
 * action bar, whose clicks, titles and configuration go to whichever page is current. A new page
 * finishes its setup in LifeCycleListener once its view exists, while a page shown again does so
 * at once.
 */
package com.obnevel.comics.base.frame.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnevel.comics.base.IdGenerator;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.IPageParent;
import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.frame.TabPageBean;
import com.obnevel.comics.res.LayoutIds;
import com.obnevel.comics.res.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.ConstructorUtils;

public abstract class AbstractFramePageFragment extends Fragment 
                                                                                            implements IPageParent {
    
    private ViewGroup mContainerGroup;
    private List<ModulePage> mModuleList;
    /**
     * Package-visible for ActionBarClickListener. Entries are added only when no page is cached
     * for the id, so each module has at most one page fragment.
     */
    Map<Integer, PageFragment> mFragments = new HashMap<Integer, PageFragment>();
    /**
     * Null until the first page is shown; it always holds a module id, never a tab id.
     */
    Integer mCurrentShowModuleId;
    private ActionBarView mActionBarView;
    
    public void setActionBar (ActionBarView actionBar) {
        mActionBarView = actionBar;
        mActionBarView.setOnActionBarClickListener(
                new ActionBarClickListener(this));
    }
    
    /**
     * Returns the fully qualified class name of the page for a module or tab id, or null when none
     * is mapped; the name is loaded with Class.forName.
     */
    protected abstract String getPageFragmentName(int pageFragmentId);
    
    @Override        
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.frame_main_page_layout, null);
        mContainerGroup = (ViewGroup) view.findViewById(ViewIds.page_container_layout);
        
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Fills each tab's fragment name and title in place, and a tab with no mapped class keeps its
     * earlier values. Each title costs one reflective construction of the page class.
     */
    public void loadModulePages(List<ModulePage> moduleList) {
        if(moduleList != null) {
            for (ModulePage module : moduleList) {
                List<TabPageBean> tabs = module.tabs;
                if(tabs != null) {
                    List<TabPageBean> pages = new ArrayList<TabPageBean>();
                    for (TabPageBean tab : tabs) {
                        String fragmentName = getPageFragmentName(tab.pageModuleId);
                        if(fragmentName != null) {
                            tab.fragmentName = fragmentName;
                            tab.fragmentTitle = ModulePageHelper.getModulePageTitle(fragmentName);
                        }
                    }
                }
            }
            this.mModuleList = moduleList;
        }
    }
    
    public void showModulePage(int moduleId, boolean isOpenMenu, boolean isAnimated) {
        // Asking for the page already shown only closes the menu; isOpenMenu is not consulted in
        // this case.
        if(mCurrentShowModuleId != null && mCurrentShowModuleId == moduleId) {
            ModulePageManager.getInstance().closeMenu(isAnimated);
        } else {
            // A tab id resolves to its module, so the cache and the current id use the module id,
            // while the page itself receives the original id.
            ModulePage module = ModulePageHelper.findModulePage(mModuleList, moduleId);
            if(module != null) {
                Integer modulePageId = new Integer(module.moduleId);
                boolean isNoFragment = false;
                PageFragment fragment = mFragments.get(modulePageId);
                // A new page leaves menu state, action bar and init to LifeCycleListener; if
                // creation fails, nothing else changes and the call returns.
                if(fragment == null) {
                    isNoFragment = true;
                    fragment = addPageFragment(module, isOpenMenu, isAnimated);
                    if(fragment == null) {
                        return;
                    }
                    mFragments.put(modulePageId, fragment);
                } else {
                    // The listener applies this call's menu flags the next time the page's hidden
                    // state changes, and then unregisters itself.
                    fragment.setOnFragmentHiddenChangeListener(new HiddenChangeListener(this, isOpenMenu, isAnimated));
                    fragment.initPage();
                    fragment.onIntoPage();
                }
                
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The previous page is told it is being left, and is hidden in the same
                // transaction that shows the new page, so the switch happens in one commit.
                if(mCurrentShowModuleId != null) {
                    PageFragment currentFragment = mFragments.get(mCurrentShowModuleId);
                    currentFragment.onLeavePage();
                    transaction.hide(currentFragment);
                }
                transaction.show(fragment);
                transaction.commit();
                
                // Storing the module id rather than the requested id lets a tab id and its module
                // share one cached page.
                mCurrentShowModuleId = module.moduleId;
                
                fragment.showModulePage(moduleId);
                
                // New pages refresh the bar from LifeCycleListener once their view exists, so only
                // a cached page refreshes here.
                if(!isNoFragment) {
                    refreshActionBar();
                }
            }
        }
    }
    
    private PageFragment addPageFragment(ModulePage module, boolean isOpenMenu, boolean isAnimated) {
        if(module == null) {
            return null;
        }
        
        String fragmentName = getPageFragmentName(module.moduleId);
        if(fragmentName == null) {
            return null;
        }
        
        PageFragment fragment = null;
        try {
            // Calls a constructor that takes one Object[] argument holding the module. Any
            // exception, such as a missing class or no matching constructor, is printed and gives
            // null.
            fragment = (PageFragment) ConstructorUtils.invokeConstructor(Class.forName(fragmentName), new Object[]{new Object[]{module}});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        fragment.setOnFragmentLifeCycleListener(new LifeCycleListener(this, isOpenMenu, isAnimated));
        
        fragment.setModulePageId(module.moduleId);
        fragment.setPageParent(this);
        
        
        // Each page gets its own container with a newly generated id, because
        // FragmentTransaction.add places a fragment by container view id.
        LinearLayout container = new LinearLayout(getActivity());
        int id = IdGenerator.generateId();
        container.setId(id);
        
        mContainerGroup.addView(container);
        
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // commit schedules the add instead of running it at once, so the page's view and the
        // LifeCycleListener callback come later.
        transaction.add(id, fragment);
        transaction.commit();
        return fragment;
    }
    
    public void onSlideStateChange(int newState) {
    }
    
    public void changeTitle(String title) {
        PageFragment page = mFragments.get(mCurrentShowModuleId);
        if(page != null) {
            page.changeTitle(title);
        }
    }
    
    public void resetTitle() {
        PageFragment page = mFragments.get(mCurrentShowModuleId);
        if(page != null) {
            page.resetTitle();
        }
    }

    @Override
    public boolean isCurrentPage(PageFragment sourceFragment) {
        return sourceFragment.getModulePageId() == mCurrentShowModuleId;
    }

    @Override
    public void refreshActionBar(ActionBarItem item) {
        // A null item leaves the bar unchanged.
        if(item != null) {
            mActionBarView.loadConfig(item);
        }
    }
    
    @Override
    public void refreshActionBar() {
        // Loads the current page's own bar configuration; the bar stays unchanged before any page
        // is shown or when the page gives no configuration.
        if(mCurrentShowModuleId != null) {
            PageFragment page = mFragments.get(mCurrentShowModuleId);
            ActionBarConfig actionBarConfig = page.getActionBarConfig();
            if (actionBarConfig != null) {
                mActionBarView.loadConfig(actionBarConfig);
            }
        }
    }
}
