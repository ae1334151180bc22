/*
 * Closes PublishedTucaoActivity when an action bar item with state 0 is touched.
 */
package com.obnevel.comics.my.view.publishedtucao;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

/**
 * 已发曹妃子界面actionBar点击事件
 */
class ActionBarClickListener implements OnActionBarClickListener {

	final PublishedTucaoActivity activity;
	
	ActionBarClickListener(PublishedTucaoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns false for every item; touches on items with any other state do nothing.
	 */
	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		if (item.state == 0) {
			activity.finish();
		}
		return false;
	}

}
