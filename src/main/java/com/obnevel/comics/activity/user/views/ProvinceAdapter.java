package com.obnevel.comics.activity.user.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.comics.core.bean.Province;
import com.wdq.sdfknvbhg.R;

import java.util.List;

/**
 * One row per province, showing its name. The list is the screen's own, filled by its loader thread.
 */
public class ProvinceAdapter extends BaseAdapter {
	private final List<Province> provinces;
	private final LayoutInflater inflater;

	public ProvinceAdapter(List<Province> provinces, Context context) {
		this.provinces = provinces;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return provinces.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.area_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_area_name)).setText(provinces.get(position).getName());
		return convertView;
	}
}
