/*
 * Handles taps on the download-detail title bar. The left button closes the activity. The right
 * button toggles edit mode: it flips its label and state, reloads the bar, and broadcasts event 1
 * (leave) or 2 (enter) through the shared controller to the other fragments.
 */
package com.obnevel.comics.activity.shelf;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.core.controller.DownloadDetailController;

class ActionBarClickListener implements OnActionBarClickListener{

    final DownloadDetailTitleFragment fragment;

    ActionBarClickListener(DownloadDetailTitleFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		if (item.type == 0) { // left (back) button
			fragment.getActivity().finish();
		} else if (item.type == 1) { // right (edit) button
			// State 1 means editing: the label goes back to 编辑, the state to 0, and event 1 is
			// sent. State 0 switches to 完成 and state 1, and sends event 2.
			if(item.state == 1) {
		       	fragment.config.rightConfig.text = "编辑";
		       	fragment.config.rightConfig.state = 0;
		       	fragment.event.setPosition(1);
		    } else if(item.state == 0) {
		       	fragment.config.rightConfig.text = "完成";
		       	fragment.config.rightConfig.state = 1;
		       	fragment.event.setPosition(2);
		    }
			fragment.config.rightConfig.isSelected = true;
			fragment.actionBar.loadConfig(fragment.config);
			DownloadDetailController.instance().notifyDownloadObservers(fragment.event);
		}
		return false;
	}
}
