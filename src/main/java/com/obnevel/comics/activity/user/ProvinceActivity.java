/*
 * First step of area selection: lists provinces and sends the tapped province's id and name to
 * CityActivity. onCreate builds the action bar and a list whose adapter wraps the provinces list.
 * It then creates the Handler and only after that starts ProvinceLoadThread with this activity.
 * This screen stays on the stack beneath CityActivity, and CityActivity's CLEAR_TOP intent to
 * UserInfoActivity removes it once a city is chosen.
 */
package com.obnevel.comics.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.comics.activity.user.views.ProvinceAdapter;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.core.bean.Province;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends Activity implements AdapterView.OnItemClickListener {
	ProvinceAdapter adapter;
	private ListView provinceList;

	List<Province> provinces = new ArrayList<Province>();
	Handler handler;

	private void initViews() {
		ActionBarView actionBarView = (ActionBarView) findViewById(R.id.actionbar_province);
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.text = "选择地区";
		actionBarView.loadConfig(config);
		actionBarView.setOnActionBarClickListener(new ProvinceActionBarListener(this));

		provinceList = (ListView) findViewById(R.id.lv_province);
		adapter = new ProvinceAdapter(provinces, this);
		provinceList.setAdapter(adapter);
		provinceList.setOnItemClickListener(this);
	}

	private void initHandler() {
		// Created in onCreate on the main thread, so Runnables posted to it run on the UI thread.
		handler = new Handler();
	}

	private void loadProvinces() {
		new ProvinceLoadThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province_activity);

		initViews();
		initHandler();
		loadProvinces();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View clickItem, int position, long id) {
		Intent intent = new Intent(this, CityActivity.class);
		int provinceId = ((Province) adapter.getItem(position)).getId();
		String provinceName = ((Province) adapter.getItem(position)).getName();
		// These keys must match what CityActivity.readExtras reads: provinceID and provinceName.
		intent.putExtra("provinceID", provinceId);
		intent.putExtra("provinceName", provinceName);
		startActivity(intent);
	}

}
