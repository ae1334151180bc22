/*
 * Builds the tabs of a tab fragment from a ModulePage passed as the first constructor argument.
 * When the view is created, the base class first sets up the pager and adapter. Each tab entry of
 * the module is then copied into a new TabPageBean, and the list goes to loadPages, so tabs appear
 * only once the view exists.
 */
package com.obnevel.comics.base.frame.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.frame.TabPageBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public abstract class CommonGroupPageFragment extends TabPageFragment {
    private final String TAG = CommonGroupPageFragment.class.getSimpleName();
    
    private ModulePage mModulePage;

    /**
     * Only the first argument is read, and it is cast to ModulePage. With no arguments,
     * mModulePage stays null and no tabs are loaded.
     */
    public CommonGroupPageFragment(Object... params) {
        super();
        if (params != null && params.length > 0) {
            mModulePage = (ModulePage) params[0];
        }
    }

    /**
     * The adapter later writes each created fragment into its bean, so the copies keep those
     * writes off the ModulePage's own entries. Nothing happens when the module or its tabs are
     * null.
     */
    private void loadModulePages() {
        if (mModulePage != null && mModulePage.tabs != null) {
            List<TabPageBean> list = new ArrayList<TabPageBean>();
            for (TabPageBean t : mModulePage.tabs) {
                // 复制基础字段 pageModuleId、fragmentName、fragmentTitle
                TabPageBean tbean = new TabPageBean();
                tbean.pageModuleId = t.pageModuleId;
                tbean.fragmentName = t.fragmentName;
                tbean.fragmentTitle = t.fragmentTitle;
                list.add(tbean);
            }
            loadPages(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call must run first because it creates mAdapter, and loadPages does nothing
        // while mAdapter is null.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // 加载 Tab 子页面
        loadModulePages();
        return v;
    }
}
