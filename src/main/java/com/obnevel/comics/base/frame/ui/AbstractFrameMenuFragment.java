/*
 * Base for the side menu fragment. Subclasses list the modules given to loadModuleMenus, highlight
 * one with setItemSelection, and report a user's pick through mSelectListener, which the main
 * frame sets so that the pick reaches showModulePage.
 */
package com.obnevel.comics.base.frame.ui;

import android.support.v4.app.Fragment;

import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.widget.ItemClickListener;

import java.util.List;

public abstract class AbstractFrameMenuFragment extends Fragment 
                                                                                        implements ItemClickListener {
    
    protected OnSelectModulePageListener mSelectListener;
    
    public void setOnSelectModulePageListener(OnSelectModulePageListener listener) {
        mSelectListener = listener;
    }
    
    public abstract void loadModuleMenus(List<ModulePage> moduleList);
    public abstract void setItemSelection(int moduleId);

    public interface OnSelectModulePageListener {
        public void onSelectModulePage(int modulePage);
    }
}
