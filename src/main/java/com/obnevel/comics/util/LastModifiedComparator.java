/*
 * Orders files newest first by last-modified time, for the sort in CacheCleanThread.
 */
package com.obnevel.comics.util;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator<File> {

	final CacheCleanThread cleaner;

	LastModifiedComparator(CacheCleanThread cleaner) {
		this.cleaner = cleaner;
	}

	/**
	 * Returns -1 when file1 is newer, so newer files sort ahead; equal times give 0.
	 */
	public int compareByModified(File file1, File file2) {
		if (file1.lastModified() > file2.lastModified()) {
			return -1;
		} else if (file1.lastModified() < file2.lastModified()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(File lhs, File rhs) {
		return compareByModified(lhs, rhs);
	}
}
