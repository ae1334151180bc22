package com.obnevel.manhuaserver.spider.image;

import java.io.InputStream;

public interface ImageDownloader {
	public InputStream buildInputStream(String className,String chapterUri,int index);
}
