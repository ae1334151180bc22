package com.obnevel.comics.core.controller;

import com.obnevel.comics.core.bean.ComicsDetail;

/**
 * onRequestComplete gets either an error text or a null error with the detail.
 */
public interface ComicDetailController$OnRequestStateListener {
	public void onRequestStart();
	public void onRequestComplete(String error, ComicsDetail comicDetail);
}
