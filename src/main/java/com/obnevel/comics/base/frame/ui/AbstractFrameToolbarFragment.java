/*
 * Base for the toolbar fragment, with the same contract as the menu fragment: show the modules
 * from loadModuleMenus, highlight one with setItemSelection, and report picks through
 * mSelectListener, which the main frame sets.
 */
package com.obnevel.comics.base.frame.ui;

import android.support.v4.app.Fragment;

import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.widget.ItemClickListener;

import java.util.List;

public abstract class AbstractFrameToolbarFragment extends Fragment implements ItemClickListener {
    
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
