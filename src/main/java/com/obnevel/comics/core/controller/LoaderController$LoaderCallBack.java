package com.obnevel.comics.core.controller;

/**
 * Reports a loader state and error code for one comic source.
 */
public interface LoaderController$LoaderCallBack {
	public void onLoaderCallBack(int comicId, String sourceName,
			int loaderState, String errorCode);
}
