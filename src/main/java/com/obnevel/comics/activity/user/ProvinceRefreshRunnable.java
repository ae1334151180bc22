/*
 * ProvinceLoadThread posts this on the activity handler, and only when the database returned at
 * least one province.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.core.bean.Province;

import java.util.List;

/**
 * Replaces the provinces list with what ProvinceLoadThread read and notifies the province adapter.
 */
class ProvinceRefreshRunnable implements Runnable {

    final ProvinceLoadThread parent;
    private final List<Province> provinces;

    ProvinceRefreshRunnable(ProvinceLoadThread parent, List<Province> provinces) {
        this.parent = parent;
        this.provinces = provinces;
    }

    @Override
    public void run() {
        // The activity's list object stays the same; only its contents are swapped. The adapter
        // refresh runs in the same step, so the view never sees a half-filled list.
        this.parent.activity.provinces.clear();
        this.parent.activity.provinces.addAll(provinces);
        this.parent.activity.adapter.notifyDataSetChanged();
    }
}
