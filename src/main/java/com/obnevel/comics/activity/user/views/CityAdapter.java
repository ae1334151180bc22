package com.obnevel.comics.activity.user.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.comics.core.bean.City;
import com.wdq.sdfknvbhg.R;

import java.util.List;

/**
 * One row per city, showing its name. The list is the screen's own, filled by its loader thread.
 */
public class CityAdapter extends BaseAdapter {
	private final List<City> cities;
	private final LayoutInflater inflater;

	public CityAdapter(List<City> cities, Context context) {
		this.cities = cities;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return cities.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.area_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_area_name)).setText(cities.get(position).getName());
		return convertView;
	}
}
