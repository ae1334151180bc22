package com.obnevel.comics.core.controller;

import com.obnevel.comics.core.bean.Bookmark;

import java.util.List;

/**
 * Gets the list read after each save, delete or search, on a background thread.
 */
public interface BookmarkController$OnBookmarkDbReceiver {
	public void onBookmarkReceive(List<Bookmark> bookmarks);
}
