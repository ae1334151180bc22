package com.obnevel.comics.core.db;

import android.content.Context;
import android.database.Cursor;

import com.obnevel.comics.core.bean.City;
import com.obnevel.comics.core.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the provinces and cities of the "Area" database, which AreaInitThread copies from the
 * asset of the same name.
 */
public class AreaDao {

    private final AreaSqliteHelper helper;

    public AreaDao(Context context) {
        helper = AreaSqliteHelper.getInstance(context.getApplicationContext());
    }

    public List<Province> getAllProvince() {
        List<Province> provinces = new ArrayList<Province>();
        Cursor cursor = helper.getReadableDatabase().query(AreaSqliteHelper.PROVINCE_NAME,
                new String[] {"id", "name"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                Province province = new Province();
                province.setId(cursor.getInt(0));
                province.setName(cursor.getString(1));
                provinces.add(province);
            }
        } finally {
            cursor.close();
        }
        return provinces;
    }

    public List<City> getCityByProvinceID(int provinceId) {
        List<City> cities = new ArrayList<City>();
        Cursor cursor = helper.getReadableDatabase().query(AreaSqliteHelper.CITY_NAME,
                new String[] {"id", "name"}, "provinceId=?",
                new String[] {String.valueOf(provinceId)}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                City city = new City();
                city.setId(cursor.getInt(0));
                city.setName(cursor.getString(1));
                cities.add(city);
            }
        } finally {
            cursor.close();
        }
        return cities;
    }
}
