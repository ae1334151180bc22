/*
 * Pager adapter serving a fixed list of fragments and their tab titles, both handed in through
 * setters. Until setFragments is called it reports zero pages. The overridden destroyItem,
 * instantiateItem and isViewFromObject just defer to FragmentPagerAdapter.
 */
package com.obnevel.comics.my.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CaobarTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public CaobarTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list reference is stored as given; set it before the adapter is attached, since getCount
     * reads it.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments != null ? this.fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title array yields an empty title; with 3 fragments and 2 titles, the
        // third tab shows "".
        return this.titles != null && this.titles.length > position ? this.titles[position] : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }
}
