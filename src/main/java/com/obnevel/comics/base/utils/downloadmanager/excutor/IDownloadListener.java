/*
 * Declares the callback that receives a DownloadState whenever a download's state changes.
 */
package com.obnevel.comics.base.utils.downloadmanager.excutor;

public interface IDownloadListener {
	
	/**
	 * 监听下载状态是否改变
	 */
	public void onDownloadStateChanged(DownloadState state);

}
