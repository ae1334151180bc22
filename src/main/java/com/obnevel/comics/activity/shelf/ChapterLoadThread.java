package com.obnevel.comics.activity.shelf;

import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.ChapterDao;

import java.util.List;

/**
 * Reads stored chapters for each of the comic's sources off the main thread into chaptersBySource.
 * It stops without loading if comic or its sources are null.
 */
class ChapterLoadThread extends Thread {

	final DownloadDetailListFragment f;
	
	ChapterLoadThread(DownloadDetailListFragment f) {
		this.f = f;
	}
	
	@Override
	public void run() {
		if(f.comic == null) {
			return;
		}
		List<Source> ss = f.comic.source;
		if(ss == null) {
			return;
		}
		ChapterDao dao = new ChapterDao(f.getActivity());
		for(Source s : ss) {
			List<Chapter> chapters = dao.getChapterList(f.comic.id, s.name);
			if(chapters != null && chapters.size() > 0) {
				f.chaptersBySource.put(s.name, chapters);
			}
		}
	}
}
