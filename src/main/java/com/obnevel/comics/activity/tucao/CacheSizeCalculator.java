/*
 * Background thread that adds up the sizes of the plain files directly inside the image loader's
 * disk cache directory. It stores the total in megabytes on the page fragment's mFileSize, then
 * posts a CacheSizeUpdater to the fragment's handler so the label changes on that handler's
 * thread.
 */
package com.obnevel.comics.activity.tucao;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 缓存计算线程
 * 
 * 
 */
class CacheSizeCalculator extends Thread {

	final TucaoPageFragment fragment;
	CacheSizeCalculator(TucaoPageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.mFileSize = 0;
		try {
			File cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
			if (cacheDir.exists()) {
				long totalSize = 0;
				File[] files = cacheDir.listFiles();
				// Subdirectories are skipped, not walked, so files nested in them are not counted.
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory())
						continue;
					totalSize += files[i].length();
				}
				// Example: 5,242,880 bytes gives 5.0 MB.
				fragment.mFileSize = totalSize / (1024.0 * 1024);
			}
			if (fragment.mFileSize < 0.01) {
				fragment.mFileSize = 0;
			}
		} catch (Exception e) {
		}
		fragment.mHandler.post(new CacheSizeUpdater(this));
	}

}
