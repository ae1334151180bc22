/*
 * Callback through which a grid cell reports its clicked view, its comic and whether the edit
 * control was tapped.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.view.View;

import com.obnevel.comics.core.bean.ComicsDetail;

public interface ActionBarHost {

	void onGridItemClick(View view, ComicsDetail comic, boolean flag);
}
