/*
 * Runs on the activity handler's thread, after CityLoadThread has read a non-empty city list from
 * the database.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.core.bean.City;

import java.util.List;

/**
 * Replaces the cities list and tells the city adapter.
 */
class CityListRefreshRunnable implements Runnable {

    final CityLoadThread parent;
    private final List<City> cities;

    CityListRefreshRunnable(CityLoadThread parent, List<City> cities) {
        this.parent = parent;
        this.cities = cities;
    }

    @Override
    public void run() {
        // The list is cleared and refilled in place, so the activity keeps the same list object
        // and only its contents change before the adapter is told.
        this.parent.activity.cities.clear();
        this.parent.activity.cities.addAll(cities);
        this.parent.activity.adapter.notifyDataSetChanged();
    }
}
