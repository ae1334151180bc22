package com.obnevel.comics.activity.user;

import com.obnevel.comics.core.bean.City;
import com.obnevel.comics.core.db.AreaDao;

import java.util.List;

/**
 * Loads the cities of activity.provinceId from the database on a separate thread.
 */
class CityLoadThread extends Thread {

    final CityActivity activity;

    CityLoadThread(CityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        AreaDao areaDao = new AreaDao(this.activity);
        List<City> cities = areaDao.getCityByProvinceID(this.activity.provinceId);
        int cnt = cities.size();
        // An empty result leaves the current list and the adapter untouched.
        if (cnt > 0) {
            // The list is replaced with the adapter refresh, on the activity handler's thread, so
            // the list view never reads it half changed.
            this.activity.handler.post(new CityListRefreshRunnable(this, cities));
        }
    }
}
