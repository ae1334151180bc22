/*
 * Reads the comic's chapter lists from the local database on a background thread, with one query
 * per source. Each non-empty list is stored in the fragment's chaptersBySource under its source
 * name. The thread stops early if the comic or its source list is null.
 */
package com.obnevel.comics.activity.shelf;

import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.ChapterDao;

import java.util.List;

class ChapterLoadThread extends Thread {

	final DownloadDetailListFragment fragment;
	
	ChapterLoadThread(DownloadDetailListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if(fragment.comic == null) {
			return;
		}
		List<Source> ss = fragment.comic.source;
		if(ss == null) {
			return;
		}
		ChapterDao dao = new ChapterDao(fragment.getActivity());
		for(Source s : ss) {
			List<Chapter> chapters = dao.getChapterList(fragment.comic.id, s.name);
			// Sources with no stored chapters get no map entry, so later lookups for them return
			// null.
			if(chapters != null && chapters.size() > 0) {
				fragment.chaptersBySource.put(s.name, chapters);
			}
		}
	}
}
