/*
 * Main page fragment that leaves layout and lifecycle to its frame base class and only supplies
 * the page fragment name for each index, taken from ModuleKeyConstants.
 */
package com.obnevel.comics.activity.main.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.activity.main.ModuleKeyConstants;
import com.obnevel.comics.base.frame.ui.AbstractFramePageFragment;

public class MainPageFragment extends AbstractFramePageFragment {
    @Override
    protected String getPageFragmentName(int index) {
        return ModuleKeyConstants.getPageFragmentName(index);
    }

    /**
     * Both lifecycle overrides below only call the base class and add no behaviour of their own.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
