/*
 * Background step of a download tap that writes the fragment's current detail through the comic
 * info DAO.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

class DownloadSaveTask implements Runnable {

	final DownloadClickListener listener;

	DownloadSaveTask(DownloadClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.comicInfoDao.addOrUpdateComic(listener.fragment.detail);
	}
}
