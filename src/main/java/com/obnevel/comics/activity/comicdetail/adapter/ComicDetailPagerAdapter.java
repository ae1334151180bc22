/*
 * Supplies a ViewPager with two pages, titled by TITLES, using fragments in the order they were
 * passed to addFragment.
 */
package com.obnevel.comics.activity.comicdetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComicDetailPagerAdapter extends FragmentPagerAdapter {
    private final String[] TITLES = { "话/卷", "简介" };
    private List<Fragment> listFragment = new ArrayList<Fragment>();

    public ComicDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        this.listFragment.add(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        // The page count is fixed by TITLES at 2, not by the fragment list, so at least two
        // fragments must be added, in title order, before the pager asks getItem for them.
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }
}
