package com.obnevel.manhuaserver.spider.image;

public interface ImageDownloaderClassNameGetter {
	/**
	 * @param sourceName
	 * 
	 * @return ImageDownloader的类全名
	 */
	public String getImageDownloaderClassName(String sourceName);
}
