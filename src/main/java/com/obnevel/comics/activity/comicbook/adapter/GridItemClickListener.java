/*
 * Click handler for one grid cell. It carries the cell's position and whether it is the edit
 * control, and forwards both to the adapter's ActionBarHost.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.view.View;

import com.obnevel.comics.core.bean.ComicsDetail;

class GridItemClickListener implements View.OnClickListener {
	final ComicGridAdapter adapter;

	public GridItemClickListener(ComicGridAdapter adapter,
			int i, boolean flag) {
		this.adapter = adapter;
		position = i;
		isEdit = flag;
	}

	@Override
	public void onClick(View view) {
		// Nothing happens until a listener is set. The comic is read from the adapter's current
		// list at click time, so setComicList changes which item the position names.
		if (adapter.listener != null)
			adapter.listener
					.onGridItemClick(
							view,
							(ComicsDetail) adapter.comicList.get(position),
							isEdit);
	}

	private boolean isEdit;
	private int position;
}
