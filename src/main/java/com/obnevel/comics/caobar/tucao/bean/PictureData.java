/*
 * Serializable holder for one picture: a zoom path and URL plus a plain URL and path, all printed
 * by toString.
 */
package com.obnevel.comics.caobar.tucao.bean;

import java.io.Serializable;

public class PictureData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String zoomPath;
	public String zoomUrl;
	public String url;
	public String path;

	@Override
	public String toString() {
		return "PictureData [zoomPath=" + zoomPath + ", zoomUrl=" + zoomUrl
				+ ", url=" + url + ", path=" + path + "]";
	}
	
	
}
