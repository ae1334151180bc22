package com.obnevel.comics.core.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.obnevel.comics.core.bean.City;
import com.obnevel.comics.core.bean.Province;
import com.obnevel.comics.util.UserUtil;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The area list: copied from the asset at start, then read by province. */
@RunWith(RobolectricTestRunner.class)
public class AreaDaoTest {

	@Test
	public void copiedAreaDatabaseListsProvincesAndTheirCities() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		InputStream asset = context.getAssets().open("Area");
		long size = 0;
		while (asset.read() != -1) {
			size++;
		}
		asset.close();
		UserUtil.initArea(context);
		File copy = context.getDatabasePath("Area");
		for (int i = 0; i < 500 && copy.length() != size; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(50);

		AreaDao dao = new AreaDao(context);
		List<Province> provinces = dao.getAllProvince();
		assertEquals(3, provinces.size());
		assertEquals("广东", provinces.get(2).getName());
		List<City> cities = dao.getCityByProvinceID(provinces.get(2).getId());
		assertEquals(1, cities.size());
		assertEquals("广州", cities.get(0).getName());
		assertEquals(197, cities.get(0).getId());
	}
}
