/*
 * Declares callbacks for an integer service state change and for a download error caused by
 * insufficient disk space.
 */
package com.obnevel.comics.base.utils.downloadmanager;

public abstract interface IServiceStateListener {
	public abstract void onServiceStateChanged(int state);
	
	public abstract void onDownloadErrorWithDiskNotEnough();
}
