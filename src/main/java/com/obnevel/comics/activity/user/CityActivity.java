/*
 * Second step of area selection: lists the cities of the province passed in the extras. A tap
 * returns to UserInfoActivity with the city and province ids and names. onCreate reads the extras,
 * builds the action bar and an adapter over the cities list, and creates the Handler. Only after
 * that does it start CityLoadThread with this activity, so the handler already exists when the
 * thread begins.
 */
package com.obnevel.comics.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.comics.activity.user.views.CityAdapter;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.core.bean.City;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends Activity implements AdapterView.OnItemClickListener {
	CityAdapter adapter;

	private ListView cityList;
	List<City> cities = new ArrayList<City>();
	int provinceId;
	private String provinceName;
	Handler handler;

	private void readExtras() {
		// getExtras() returns null when no extras were set, so this activity must be started with
		// both keys, as ProvinceActivity does.
		provinceId = this.getIntent().getExtras().getInt("provinceID");
		provinceName = this.getIntent().getExtras().getString("provinceName");
	}

	private void initViews() {
		ActionBarView actionBarView = (ActionBarView) findViewById(R.id.actionbar_city);
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.text = "选择地区";
		actionBarView.loadConfig(config);
		actionBarView.setOnActionBarClickListener(new CityBackListener(this));

		cityList = (ListView) findViewById(R.id.lv_city);
		adapter = new CityAdapter(cities, this);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(this);
	}

	private void initHandler() {
		handler = new Handler();
	}

	private void loadCities() {
		new CityLoadThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_activity);

		readExtras();
		initViews();
		initHandler();
		loadCities();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View clickItem, int position, long id) {
		Intent intent = new Intent(this, UserInfoActivity.class);
		// CLEAR_TOP removes the province and city screens sitting above an existing
		// UserInfoActivity in the task. UserInfoActivity reads these four extras in onNewIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		int cityId = ((City) adapter.getItem(position)).getId();
		String cityName = ((City) adapter.getItem(position)).getName();
		intent.putExtra("cityID", cityId);
		intent.putExtra("cityName", cityName);
		// provinceId and provinceName come from readExtras, so the chosen province travels back
		// together with the city.
		intent.putExtra("provinceID", provinceId);
		intent.putExtra("provinceName", provinceName);
		startActivity(intent);
	}
}
