package com.obnevel.comics.activity.user;

/**
 * Notifies the province adapter after ProvinceLoadThread replaced the provinces list.
 */
class ProvinceRefreshRunnable implements Runnable {

    final ProvinceLoadThread parent;

    ProvinceRefreshRunnable(ProvinceLoadThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.adapter.notifyDataSetChanged();
    }
}
