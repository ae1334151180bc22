/*
 * Identifies a reading position by comic id, source name, chapter index and picture index; equals
 * and hashCode both use only these four values and ignore chapterName.
 */
package com.obnevel.comics.core.bean;

import android.text.TextUtils;

public class Bookmark {
	public int comicId;
	public String sourceName;
	public int chapterIndex;
	public int pictureIndex;
	public String chapterName;
	
	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof Bookmark)){
			return false;
		}
		Bookmark bookmark = (Bookmark)o;
		// A null or empty sourceName on this side makes the result false for any argument.
		if(comicId != bookmark.comicId 
				|| TextUtils.isEmpty(sourceName) || !sourceName.equals(bookmark.sourceName)
				|| chapterIndex != bookmark.chapterIndex || pictureIndex != bookmark.pictureIndex){
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		int result = comicId;
		result = 31 * result + (sourceName == null ? 0 : sourceName.hashCode());
		result = 31 * result + chapterIndex;
		result = 31 * result + pictureIndex;
		return result;
	}
}
