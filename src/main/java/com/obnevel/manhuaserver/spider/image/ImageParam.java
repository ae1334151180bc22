package com.obnevel.manhuaserver.spider.image;

public class ImageParam {
	public String sourceName;
	public String chapterUrl;
	public String pictureUrl;
	public int pictureIndex;
	public boolean isAuto;
	public int positon;
	
	public ImageParam(String sourceName,String chapterUrl,String pictureUrl,int pictureIndex,boolean isAuto){
		this.sourceName=sourceName;
		this.chapterUrl=chapterUrl;
		this.pictureUrl=pictureUrl;
		this.pictureIndex=pictureIndex;
		this.isAuto=isAuto;
	}
}
