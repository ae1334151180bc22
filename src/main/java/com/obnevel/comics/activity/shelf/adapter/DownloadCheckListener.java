package com.obnevel.comics.activity.shelf.adapter;

import com.obnevel.comics.core.bean.ComicsDetail;

/**
 * Callback that DownloadListAdapter calls through setCheckListener on each row tap.
 */
public interface DownloadCheckListener {
	
	/**
	 * 监听复选框
	 * @param type 1：复选框点击 2:“已下载X话”点击
	 * @param checked 选中 true, 未选中 false
	 * @param item 对应的漫画
	 */
	public void OnItemChecked(int type,boolean checked,ComicsDetail item);

}
