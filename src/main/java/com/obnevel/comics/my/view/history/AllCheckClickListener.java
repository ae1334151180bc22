/*
 * Toggles select-all on the history list. It flips the fragment's isCheck flag and the button
 * label, then empties delData or fills it with every row. Finally it refreshes the list and
 * recolours the delete button.
 */
package com.obnevel.comics.my.view.history;

import android.view.View;

class AllCheckClickListener implements View.OnClickListener {
	
	final ReadHistoryPageFragment fragment;
	
	AllCheckClickListener(ReadHistoryPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// 取消全选
		if (fragment.isCheck) {
			fragment.isCheck = false;

			fragment.btnAll.setText("全选");
			// 将数据清掉
			fragment.delData.clear();
		}
		// 全选
		else {
			fragment.isCheck = true;

			fragment.btnAll.setText("取消全选");
			// 全选，将数据加入
			fragment.delData.clear();
			// delData is cleared just above, so rows already ticked one by one are not added a
			// second time.
			fragment.delData.addAll(fragment.data);
		}
		// 刷新界面
		fragment.refreshHistoryView();
		// 更新选中状态
		fragment.hasItemCheck();
	}

}
