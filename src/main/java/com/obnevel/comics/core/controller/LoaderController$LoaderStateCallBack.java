package com.obnevel.comics.core.controller;

/**
 * Reports a state change for one chapter index of one comic source.
 */
public interface LoaderController$LoaderStateCallBack {
	public void onLoaderStateCallBack(int comicId, String sourceName,
			int chapterIndex, int state);
}
