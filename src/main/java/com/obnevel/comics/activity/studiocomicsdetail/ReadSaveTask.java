/*
 * Background step of a read tap that writes the fragment's current detail through the comic info
 * DAO.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

class ReadSaveTask implements Runnable {

	final ReadClickListener listener;

	ReadSaveTask(ReadClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.comicInfoDao.addOrUpdateComic(listener.fragment.detail);
	}
}
