/*
 * Serializable, cloneable picture record with an id, a picture string and two flags.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class PictureInfo implements Serializable,Cloneable{

	private static final long serialVersionUID = 1L;
	
	public int id;

	public String picture;
	
	public boolean isHandled;
	
	public boolean isCut;
	
	@Override
	public PictureInfo clone() {		
		PictureInfo pictureInfo = null;
		try {
			// A shallow copy is enough because every field is a primitive or an immutable String;
			// since the class is Cloneable, the catch is not reached.
			pictureInfo = (PictureInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return pictureInfo;
	}

}
