/*
 * Worker thread that measures the cache for AbountPageFragment. It adds up the image disk-cache
 * files that do not belong to downloaded pictures, adds the send temporary files, and converts the
 * total to megabytes. It stores the result in the fragment's mFileSize and posts a
 * CacheTextUpdater to the fragment's handler to show it.
 */
package com.obnevel.comics.activity.about;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.FileUtil;
import com.obnevel.comics.core.bean.LoadedPicUrl;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.util.CacheUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CacheSizeThread extends Thread {

    final AbountPageFragment fragment;

    CacheSizeThread(final AbountPageFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        double size = 0;
        try {
            File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
            UserDownLoadDao mDownLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
            List<LoadedPicUrl> loadedList = mDownLoadDao.getLoaderPictures(false);
            List<String> names = new ArrayList<String>();
            if (loadedList != null && loadedList.size() > 0) {
                for (LoadedPicUrl loaded : loadedList) {
                    // Only the file name is kept, so the match below compares bare names and
                    // ignores directories.
                    names.add(CacheUtil.getPictureFile(loaded.pictureUrl, 0).getName());
                }
            }
            boolean canAdd = false;
            List<File> files = new ArrayList<File>();
            FileUtil.parseFileToList(dir.getAbsolutePath(), files);
            long cacheSize = 0;
            // files belonging to downloaded pictures are not counted as cache
            for (File file : files) {
                // Reset for each file and set to true when its name matches a downloaded picture;
                // that file's length is then skipped.
                canAdd = false;
                if (names != null) {
                    for (String name : names) {
                        if (file.getName().equals(name)) {
                            canAdd = true;
                            break;
                        }
                    }
                }
                if (!canAdd) {
                    cacheSize += file.length();
                }
            }
            long fileSize = cacheSize + fragment.getSendFileSize();
            // Multiplying by 1.0d makes the division floating point. For example, 5,242,880 bytes
            // give 5.0, and 10,000 bytes give about 0.0095, which the next check turns into 0.
            size = (fileSize * 1.0d / (1024 * 1024));
            if (size < 0.01d) {
                size = 0;
            }

        } catch (Exception e) {
        }
        // Also reached after an exception, in which case 0 is reported.
        fragment.mFileSize = size;
        // The field is written before the post, so the main-thread updater reads this run's value.
        fragment.mHandler.post(new CacheTextUpdater(this));
    }

}
