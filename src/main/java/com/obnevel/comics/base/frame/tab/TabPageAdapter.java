/*
 * Pager adapter that builds each tab page by reflection from the class name in its TabPageBean and
 * stores the created fragment back in that bean. The owning tab fragment supplies the list, page
 * parent and lifecycle listener through setters. Each new fragment receives the parent and
 * listener current when getItem runs. Lookups by position, module id or class name all read the
 * same list.
 */
package com.obnevel.comics.base.frame.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obnevel.comics.base.frame.IPageParent;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.frame.TabPageBean;

import java.util.List;

import org.apache.commons.beanutils.ConstructorUtils;

public class TabPageAdapter extends FragmentPagerAdapter {
    /**
     * The list is held by reference, not copied. setTabPages replaces it, and getCount reports 0
     * while it is null.
     */
    private List<TabPageBean> mList;
    private IPageParent mPageParent;
    private PageFragment.OnFragmentLifeCycleListener mFragmentCreateListener;

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns null for a null list, a negative position, or a page getItem has not created yet.
     */
    public PageFragment getFragment(int position) {
        PageFragment fragment = null;
        if (mList != null && position >= 0) {
            fragment = mList.get(position).fragment;
        }
        return fragment;
    }

    /**
     * Linear search for the first position with this module id, or -1 if none matches or no list
     * is set. For example, ids [5, 7] give 1 for 7.
     */
    public int getFragmentIndex(int pageModuleId) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (pageModuleId == mList.get(i).pageModuleId) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Same search by fragment class name; a null name also gives -1.
     */
    public int getFragmentIndex(String fragmentClass) {
        if (mList != null && fragmentClass != null){
            for (int i = 0; i < mList.size(); i++) {
                if (fragmentClass.equals(mList.get(i).fragmentName)) {
                    return i;
                }
            }
            return -1;
        } else {
            return  -1;
        }
    }

    public String getFragmentName(int position) {
        return mList == null ? null : mList.get(position).fragmentName;
    }

    /**
     * Constructs the class named in the bean through ConstructorUtils, then sets its parent,
     * module id and listener. Any failure, such as an unknown class or one that is not a
     * PageFragment, is printed and null is returned.
     */
    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = null;
        TabPageBean bean = mList.get(position);
        try {
            fragment = (PageFragment) ConstructorUtils.invokeConstructor(Class.forName(bean.fragmentName), null);
            fragment.setPageParent(mPageParent);
            fragment.setModulePageId(bean.pageModuleId);
            fragment.setOnFragmentLifeCycleListener(mFragmentCreateListener);
            // Recording the fragment here is what lets getFragment, and through it
            // PageChangeListener, find the page later.
            bean.fragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list gives an empty title rather than null.
        return mList == null ? "" : mList.get(position).fragmentTitle;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setOnFragmentLifeCycleListener(PageFragment.OnFragmentLifeCycleListener listener) {
        mFragmentCreateListener = listener;
    }

    public void setPageParent(IPageParent parent) {
        mPageParent = parent;
    }

    public void setTabPages(List<TabPageBean> list) {
        mList = list;
    }
}
