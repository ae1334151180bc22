package com.obnevel.comics.activity.user;

import com.obnevel.comics.core.bean.Province;
import com.obnevel.comics.core.db.AreaDao;

import java.util.List;

/**
 * Reads all provinces from the database on a separate thread.
 */
class ProvinceLoadThread extends Thread {

    final ProvinceActivity activity;

    ProvinceLoadThread(ProvinceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        AreaDao areaDao = new AreaDao(this.activity);
        List<Province> provinces = areaDao.getAllProvince();
        int cnt = provinces.size();
        // An empty result keeps the old list. Otherwise the list's replacement and the adapter
        // refresh are posted together.
        if (cnt > 0) {
            this.activity.handler.post(new ProvinceRefreshRunnable(this, provinces));
        }
    }
}
