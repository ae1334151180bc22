/*
 * Sets up process-wide state when the app starts: onCreate registers the application, stores it in
 * a static context field and then configures the shared ImageLoader. The memory cache size comes
 * from the device's per-app memory class, taken at 3 percent and clamped to between 1 and 3 MiB.
 * When CachePaths supplies an image directory, images also go to an unlimited disk cache there,
 * with a 200 MiB size setting.
 */
package com.obnevel.comics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obnevel.comics.base.ApplicationHolder;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.reader.callback.ReaderImageDecoder;
import com.obnevel.comics.reader.callback.ReaderImageDownloader;
import com.obnevel.comics.util.CrashHandler;

import java.io.File;

public class ComicsApplication  extends Application {

	private static String TAG = ComicsApplication.class.getSimpleName();
	
	/**
	 * Set in onCreate, so getAppContext and getInstance return null until then.
	 */
	private static Context  appContext;
	
	private static int threadCount = 3;
	
	/**
	 * Any exception from the service lookup yields 0, which computeCacheSize then raises to its 1
	 * MiB floor.
	 */
	private static int getMemoryClass(Context context) {
		try {
			return ((ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE)).getMemoryClass ();
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static Context getAppContext() {
		return appContext;
	}

	public static ComicsApplication getInstance() {
		// The cast holds because the only assignment to appContext stores this Application.
		return (ComicsApplication) appContext;
	}
	
	private int computeCacheSize(){
		// The memory class is in megabytes, and this converts it to bytes.
		long appMemory = getMemoryClass (this) * 1024 * 1024;
		double percentOfForApp = 0.03;
		// For a memory class of 64, 67108864 bytes times 0.03 rounds to 2013266, which is inside
		// the bounds and kept; 128 gives 4026532, which is cut to 3145728.
		int cacheSize = (int) Math.round(appMemory * percentOfForApp);
		Log.d(TAG, "getCacheSize totalMem:" + appMemory + " cacheSize:" + cacheSize + " max:" + 3*1024*1024 + " min:" + 1*1024*1024);
		final int MAX_SIZE = 3*1024*1024;
		final int MIN_SIZE = 1*1024*1024;
		
		if(cacheSize>MAX_SIZE){
			cacheSize = MAX_SIZE;
		}
		if(cacheSize<MIN_SIZE){
			cacheSize = MIN_SIZE;
		}
		return cacheSize;
	} 
	
	public void initImageLoader() {
		int cacheSize = computeCacheSize();
		String imagePath = CachePaths.getImagePath();
		// The null-path branch builds and applies a config on every call. The other branch does so
		// only when ImageLoader.getInstance().isInited() is false.
		if(imagePath==null){
			// No disk cache or disk cache size is set in this branch.
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(threadCount)
				.threadPriority(4)
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(cacheSize))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.imageDownloader(new ReaderImageDownloader(getApplicationContext())).imageDecoder(new ReaderImageDecoder(Log.DEBUG))
				.memoryCacheSize(cacheSize);
			if (Log.DEBUG) {
				config.writeDebugLogs();
			}
			ImageLoader.getInstance().init(config.build());
		}else{
			if (!ImageLoader.getInstance().isInited()) {
				Log.d(TAG, "init ImageLoader getCacheSize:"
						+ cacheSize);
				// Differs from the configuration above only by also setting a disk cache rooted at
				// imagePath, with a 200 MiB size.
				ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext())
						.memoryCacheSize(cacheSize)
						.threadPoolSize(threadCount)
						.threadPriority(4)
						.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(cacheSize))
						.diskCacheFileNameGenerator(new Md5FileNameGenerator())
						.tasksProcessingOrder(QueueProcessingType.FIFO)
						.imageDownloader(new ReaderImageDownloader(getApplicationContext())).imageDecoder(new ReaderImageDecoder(Log.DEBUG))
						.diskCache(new UnlimitedDiskCache(new File(imagePath)))
						.diskCacheSize(200 * 1024 * 1024);
				if (Log.DEBUG) {
					config.writeDebugLogs();
				}
				ImageLoader.getInstance().init(config.build());
			}
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		ApplicationHolder.setApplication(this);
		appContext = this;
		CrashHandler.getInstance();
		initImageLoader();
	}
}
