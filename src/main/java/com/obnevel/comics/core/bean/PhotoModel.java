/*
 * Serializable picture-selection record. type holds one of six constants, and getLastPictureCount
 * reports how many more pictures fit under the cap of 8.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 最多可以选择的图片数
	 */
	public static final int MAX_SELECT = 8;
	
	public static final int TYPE_CAMERA = 1;
	
	public static final int TYPE_ALBUM = 2;
	
	public static final int TYPE_GIF = 3;
	
	public static final int TYPE_SEL_GIF = 4;
	
	public static final int TYPE_CAMERA_NEW = 6;
	
	/**
	 * Album-new is 5 and camera-new is 6, the reverse of the camera-then-album order of 1 and 2.
	 */
	public static final int TYPE_ALBUM_NEW = 5;
	/**
	 * type 选择图片的方式
	 * 1:拍照 2:相册中获取
	 * 3:点击表情包item 4：选中表情列表 5， 新建相册  6 新建拍照
	 */
	public int type;
	/**
	 * 单张选择的大图
	 */
	public PictureInfo gif;
	/**
	 * 单张选择的大图
	 */
	public String gifPath;
	/**
	 * 通过拍照或相册选择的图片
	 */
	public List<PictureInfo> picture;
	
	/**
	 * 点击页面表情包，选中的表情（包含大图信息，以及小图id）
	 */
	public List<PictureInfo> selectedGif;
	
	/**
	 * 表情包id
	 */
	public String emoji;
	
	/**
	 * 还可以选择的图片数
	 * @return
	 */
	public int getLastPictureCount(){
		int size = 0;
		// A null list yields 0, not 8, so the list must exist before remaining slots are asked
		// for.
		if(picture != null){
			size = MAX_SELECT - picture.size();
			// Example: 3 pictures give 8 - 3 = 5; 10 pictures give -2, clamped to 0.
			if(size <= 0){
				size = 0;
			}
		}
		return size;
	}
}
