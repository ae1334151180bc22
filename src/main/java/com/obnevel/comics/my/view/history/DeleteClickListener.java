/*
 * Deletes the checked history rows. It copies their ids, removes the rows from the shown list at
 * once and greys the delete button. The database and remote deletion is left to a DeleteRunnable
 * on a new thread.
 */
package com.obnevel.comics.my.view.history;

import android.graphics.Color;
import android.view.View;

import com.obnevel.comics.core.bean.ComicsDetail;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

class DeleteClickListener implements View.OnClickListener {
	
	final ReadHistoryPageFragment fragment;

	DeleteClickListener(ReadHistoryPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// 删除
		if (fragment.delData.size() > 0) {
			// The ids are copied out before delData is cleared, because the runnable only receives
			// this list.
			List<Integer> ids = new ArrayList<Integer>();
			for (int i = 0; i < fragment.delData.size(); i++) {
				ids.add(fragment.delData.get(i).id);
			}
			fragment.data.removeAll(fragment.delData);
			fragment.delData.clear();
			// 置灰删除按钮
			fragment.btnDel.setBackgroundResource(R.drawable.shape_border_solid_gray);
			fragment.btnDel.setTextColor(Color.parseColor("#bfbfbf"));
			// If no rows are left, the empty-state view is shown and edit mode is left, which also
			// hides the edit button.
			if (fragment.data.size() == 0) {
				fragment.extralViewLayout.setVisibility(View.VISIBLE);
				fragment.IntoNormalState();
			}
			// 刷新界面
			fragment.refreshHistoryView();
			// 删除数据
			new Thread(new DeleteRunnable(this, ids)).start();
		}
	}

}
