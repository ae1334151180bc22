package com.obnevel.comics.activity.user;

/**
 * Tells the city adapter that the cities list was replaced.
 */
class CityListRefreshRunnable implements Runnable {

    final CityLoadThread parent;

    CityListRefreshRunnable(CityLoadThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.adapter.notifyDataSetChanged();
    }
}
