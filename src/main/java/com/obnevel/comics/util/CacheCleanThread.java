/*
 * Trims the image loader's disk cache on a background thread while sparing pictures recorded as
 * downloads. It gathers the cache file names of those pictures through CacheUtil.getPictureFile
 * and lists the files under the disk cache folder. It sorts them newest first with
 * LastModifiedComparator, then deletes the files that are not downloads, either all of them or
 * once their running size passes 500 MB. Finally it empties the send temp folder in both modes.
 */
package com.obnevel.comics.util;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.FileUtil;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.core.bean.LoadedPicUrl;
import com.obnevel.comics.core.db.UserDownLoadDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CacheCleanThread extends Thread {

	private final boolean clearAll;

	CacheCleanThread(boolean deleteAll) {
		this.clearAll = deleteAll;
	}

	@Override
	public void run() {
		UserDownLoadDao userDownLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
		List<LoadedPicUrl> loaderPics = userDownLoadDao.getLoaderPictures(false);
		List<String> downloadedPicturesNames = new ArrayList<String>();
		if (loaderPics != null && loaderPics.size() > 0) {
			for (LoadedPicUrl loadedPicUrl : loaderPics) {
				// Only the name is kept, so a cache file is spared when its name matches, whatever
				// folder it sits in.
				downloadedPicturesNames.add(CacheUtil.getPictureFile(loadedPicUrl.pictureUrl, 0).getName());
			}
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		File cacheFile = imageLoader.getDiskCache().getDirectory();
		List<File> allPics = new ArrayList<File>();
		FileUtil.parseFileToList(cacheFile.getAbsolutePath(), allPics);
		// Newest first, so the 500 MB budget goes to the most recently modified files and the
		// older ones are deleted.
		Collections.sort(allPics, new LastModifiedComparator(this));

		long index = 0L;
		for (File file : allPics) {
			boolean isDownloadedPic = false;
			if (downloadedPicturesNames != null) {
				for (String name : downloadedPicturesNames) {
					if (file.getName().equals(name)) {
						isDownloadedPic = true;
						break;
					}
				}
			}
			if (!isDownloadedPic) {
				if (clearAll) {
					file.delete();
				} else {
					// Deleted files still add to the sum. With a 300 MB file then a 250 MB file,
					// the total reaches 550 MB, above 524,288,000 bytes, so the second file is
					// deleted, and every later file is too because the sum only grows.
					index += file.length();
					if (index > 1024 * 1024 * 500) {
						file.delete();
					}
				}
			}
		}
		List<File> tmps = new ArrayList<File>();
		FileUtil.parseFileToList(CachePaths.getSendTmpPath(), tmps);
		for (File file : tmps) {
			file.delete();
		}
	}
}
