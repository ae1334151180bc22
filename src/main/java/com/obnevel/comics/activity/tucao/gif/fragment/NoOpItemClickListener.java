/*
 * Item click listener for the management grid whose onItemClick does nothing, so tapping a gif has
 * no effect.
 */
package com.obnevel.comics.activity.tucao.gif.fragment;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	final GifManagementFragment fragment;

	NoOpItemClickListener(GifManagementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
