/*
 * Waits two seconds on its own thread, then asks UserDownLoadDao to check and delete the given
 * chapter; CacheUtil.deleteChapterDelayed starts it.
 */
package com.obnevel.comics.util;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.core.db.UserDownLoadDao;

class DeleteChapterThread extends Thread {
	private final String chapterKey;
	private final int chapterId;

	/**
	 * CacheUtil passes its comic id into this chapterId parameter.
	 */
	DeleteChapterThread(int chapterId, String chapterKey) {
		this.chapterId = chapterId;
		this.chapterKey = chapterKey;
	}

	@Override
	public void run() {
		try {
			// An interrupt only cuts the wait short; the delete still runs.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new UserDownLoadDao(ComicsApplication.getAppContext()).checkAndDeleteChapter(chapterId, chapterKey);
	}
}
