/*
 * Callbacks from AsyncGifLoader on the UI thread: progress as a percent string such as "42%", then
 * either success or failure.
 */
package com.obnevel.comics.activity.caobar.util;

public interface GifLoadListener {

	void onSuccess();

	void onProgress(String string);

	void onFailure();
	
}
