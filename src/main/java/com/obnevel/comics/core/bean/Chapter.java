/*
 * Serializable chapter record holding an index, url, name, time, reading picture index and a list
 * of PictureInfo pages. clone builds a fresh list of the same runtime class filled with cloned
 * pictures, so edits to the copy's pages leave the original's pages untouched.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class Chapter implements Serializable, Cloneable{
    
	private static final long serialVersionUID = 1L;

	public int index;
    
    public String url;
    
    public String name;

    public long time;
    
    public List<PictureInfo> pictures;
    
    public int pictureIndex;
    
    public String obnevelFile;
    
    @Override
    protected Chapter clone(){
        Chapter otherChapter = null;
        try {
           otherChapter = (Chapter) super.clone();
           if(pictures != null){
               @SuppressWarnings("unchecked")
               List<PictureInfo> newPicInfoList = (List<PictureInfo>)pictures.getClass().newInstance();
               for(int i=0; i<pictures.size(); i++){
                   newPicInfoList.add(pictures.get(i).clone());
               }
               otherChapter.pictures = newPicInfoList;
           }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Chapter is Cloneable, so super.clone succeeds and the result is non-null even when list
        // copying failed.
        return otherChapter;
    }
}
