/*
 * Reports a tapped chapter cell's model index and its loader model.
 */
package com.obnevel.comics.activity.comicchapter.adapter;

import com.obnevel.comics.core.bean.LoaderModel;

public interface ItemClickListener {
	public void onItemClick(int position, LoaderModel model);
}
