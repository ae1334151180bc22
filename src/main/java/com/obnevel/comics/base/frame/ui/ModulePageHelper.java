/*
 * Static helpers for module lists and page classes. The title and icon lookups build a page
 * instance from its class name only to read one value, so each call costs one reflective
 * construction. findModulePage maps a module or tab id to its module.
 */
package com.obnevel.comics.base.frame.ui;

import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.frame.TabPageBean;

import java.util.List;

import org.apache.commons.beanutils.ConstructorUtils;

public class ModulePageHelper {
    
    public static String getModulePageTitle(String fragmentName) {
        PageFragment page =null;
        String title = null;
        try {
            // Built with a null argument array; any failure is printed and leaves the title null.
            page = (PageFragment) ConstructorUtils.invokeConstructor(Class.forName(fragmentName), null);
            title = page.getPageTitle();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return title;
    }
    
    public static int getModulePageIcon(String fragmentName) {
        PageFragment page =null;
        // -1 is returned when the page cannot be built or its icon cannot be read.
        int icon = -1;
        try {
            page = (PageFragment) ConstructorUtils.invokeConstructor(Class.forName(fragmentName), null);
            icon = page.getPageIcon();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return icon;
    }
    
    public static ModulePage findModulePage(List<ModulePage> moduleList, int moduleId) {
        if(moduleList != null) {
            ModulePage module = null;
            // Scans modules in list order and returns the first whose own id matches or that has a
            // tab with that id. For example, with modules 1 (tabs 5 and 6) and 2, id 6 gives
            // module 1 and id 2 gives module 2. A null list or no match gives null.
            for (ModulePage page : moduleList) {
                if(moduleId == page.moduleId) {
                    module = page;
                    break;
                } else {
                    if(page.tabs != null) {
                        for (TabPageBean tab : page.tabs) {
                            if(moduleId == tab.pageModuleId) {
                                return page;
                            }
                        }
                    }
                }
            }
            return module;
        }
        return null;
    }
}
