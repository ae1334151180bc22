/*
 * Plain, non-serializable record tying a picture URL to a comic, source and chapter index.
 */
package com.obnevel.comics.core.bean;

public class LoadedPicUrl {
	public int comicId;
	public String sourceName;
	public int chapterIndex;
	public String pictureUrl;
}
