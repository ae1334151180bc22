/*
 * Synchronized map from string keys to bitmap references; the WeakHashMap drops an entry once its
 * key is no longer strongly reachable.
 */
package com.obnevel.comics.caobar.tucao.util;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapCache {

	private final Map<String, Reference<Bitmap>> cache = Collections
			.synchronizedMap(new WeakHashMap<String, Reference<Bitmap>>());
	
	
	
	public void clear(){
		cache.clear();
	}
}
