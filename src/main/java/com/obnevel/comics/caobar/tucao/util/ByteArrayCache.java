/*
 * Synchronized map from string keys to weakly held byte arrays, used by GifLoadTask.
 */
package com.obnevel.comics.caobar.tucao.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ByteArrayCache {

	private Map<String, Reference<byte[]>> entries = Collections
			.synchronizedMap(new HashMap<String, Reference<byte[]>>());
	
	public void put(String key, byte[] value) {
		// A weak reference lets the collector clear the array once nothing else holds it; get then
		// returns null and the caller must reload, while the key stays in the map.
		entries.put(key, new WeakReference<byte[]>(value));
	}
	
	public byte[] get(String key) {
		Reference<byte[]> reference = entries.get(key);
		return reference != null ? reference.get() : null;
	}
	
	
}
