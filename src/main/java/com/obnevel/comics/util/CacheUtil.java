/*
 * Size queries and background cleanup entry points for the image loader's disk cache. Picture
 * files are located by getPictureFile, which the chapter and download size sums and
 * CacheCleanThread all use, so they agree on where a picture lives. Chapter deletion and cleanup
 * are handed to DeleteChapterThread and CacheCleanThread and return at once.
 */
package com.obnevel.comics.util;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.core.bean.LoadedPicUrl;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.db.UserDownLoadDao;

import java.io.File;
import java.util.List;

public class CacheUtil {

	public static float getFreeSpaceMb() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		File cacheDir = imageLoader.getDiskCache().getDirectory();
		// This is free space on the volume holding the cache, not how much the cache uses; 1048576
		// is the number of bytes in one MB.
		return cacheDir.getFreeSpace() / 1048576.0f;
	}

	public static float roundToOneDecimal(float number) {
		// For example, 3.456 becomes round(34.56) = 35, then 35/10 = 3.5.
		return (float) Math.round(number * 10) / (float) (10);
	}
	
	/**
	 * Returns 0 when the model, chapter or picture list is missing; pictures whose files are
	 * absent add nothing.
	 */
	public static float getChapterCacheMb(LoaderModel chapterModel) {
		float size = 0;
		if (chapterModel != null && chapterModel.chapter != null && chapterModel.chapter.pictures != null) {
			for (PictureInfo pictureInfo : chapterModel.chapter.pictures) {
				File pictureFile = getPictureFile(pictureInfo.picture, 0);
				if (pictureFile != null && pictureFile.exists()) {
					size += pictureFile.length();
				}
			}
			return size / 1048576f;
		} else {
			return 0;
		}
	}

	/**
	 * Looks up the disk cache file for url + "." + version, then returns a file of the same name
	 * in a "reader" subfolder beside it. That file may not exist yet, and an empty url gives null.
	 */
	public static File getPictureFile(String url, int version) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		File file = ImageLoader.getInstance().getDiskCache().get(url + "." + version);
		file = new File(file.getParent() + "/reader/", file.getName());
		return file;
	}

	/**
	 * An empty key starts nothing; otherwise the delete runs on its own thread after a delay.
	 */
	public static void deleteChapterDelayed(int comicId, String chapterKey) {
		if (!TextUtils.isEmpty(chapterKey)) {
			Thread thread = new DeleteChapterThread(comicId, chapterKey);
			thread.start();
		}
	}

	public static void cleanCache(boolean deleteAll) {
		new CacheCleanThread(deleteAll).start();
	}

	/**
	 * Sums, in MB, the sizes of the existing picture files for the recorded downloads.
	 */
	public static float getDownloadedSizeMb() {
		UserDownLoadDao userDownLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
		List<LoadedPicUrl> loaderPics = userDownLoadDao.getLoaderPictures(true);
		float size = 0;
		if (loaderPics != null && loaderPics.size() > 0) {
			for (LoadedPicUrl loadedPicUrl : loaderPics) {
				File file = getPictureFile(loadedPicUrl.pictureUrl, 0);

				if (file != null && file.exists()) {
					size += file.length();
				}
			}
		}

		return size / 1048576.0f;
	}
}
