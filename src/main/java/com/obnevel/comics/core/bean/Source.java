/*
 * Serializable, cloneable comic source record with a list of chapters. clone copies the chapter
 * list into a fresh list of the same class with each Chapter cloned, and Chapter.clone in turn
 * copies its pictures. Equality is decided by name.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class Source implements Serializable,Cloneable {

	private static final long serialVersionUID = 1L;

	public int id;

	public int comicId;

	public String name;

	public String comicName;

	public String title;

	public String chapterName;

	public int origin;

	public String latest;

	public String cover;

	public String summary;

	public String author;

	public int index;

	public long time;
	
	public List<Chapter> chapters;
	
	/**
	 * The codehaus Jackson annotation binds this field to the JSON key pictureIndex, the name the
	 * field already has.
	 */
	@JsonProperty("pictureIndex")
	public int pictureIndex;
	
	public int loadCount;
	
	@Override
	public Source clone(){
	    Source otherSource = null;
        try {
            otherSource = (Source) super.clone();
            if(chapters != null){
                @SuppressWarnings("unchecked")
                List<Chapter> newchapterList = (List<Chapter>) chapters.getClass().newInstance();
                for(int i=0; i<chapters.size(); i++){
                    newchapterList.add(chapters.get(i).clone());
                }
                otherSource.chapters = newchapterList;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return otherSource;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof Source){
			Source t = (Source)o;
			// comicId and id are not compared, so sources of different comics with the same
			// non-null name are equal; a null name falls back to identity.
			if(name != null && name.equals(t.name)){//按name来判断
				return true;
			}
		}
		return super.equals(o);
	}
}
