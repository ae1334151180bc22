/*
 * Holds one shelf entry as an untyped data object plus an integer position that starts at 1.
 */
package com.obnevel.comics.activity.shelf.model;

public class ShelfItem{

	private int position = 1;
	private Object data;
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setData(Object data){
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
