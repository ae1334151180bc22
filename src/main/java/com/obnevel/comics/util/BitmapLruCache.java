/*
 * Keeps decoded bitmaps in a size-bounded LRU map keyed by URL string, with each entry measured in
 * KB, so the capacity passed to the constructor is read as KB.
 */
package com.obnevel.comics.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片的Lru内存缓存。
 * 基于Android V4包的LruCache来实现。
 *
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	
	final ImageLoadTask imageTask;
	
	/**
	 * 初始化BitmapLruCache对象，设置缓存的大小。
	 * @param imageTask 
	 * @param cacheSize 缓存的大小，单位与sizeOf一致，为KB
	 */
	BitmapLruCache(ImageLoadTask imageTask, int cacheSize) {
		super(cacheSize);
		this.imageTask = imageTask;
	}

	/**
	 * 重载Lru的sizeof方法，返回要加入的图片在内存中的大小。	KB为单位。
	 */
	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Row bytes times height is the pixel buffer size. For example, a 1000x1000 ARGB_8888
		// bitmap gives 4000*1000/1024 = 3906 KB, and a bitmap under 1 KB counts as 0.
		return value.getRowBytes() * value.getHeight() / 1024;
	}

}
