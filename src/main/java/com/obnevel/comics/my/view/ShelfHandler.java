/*
 * Plain Handler subclass that keeps a reference to its owning fragment.
 */
package com.obnevel.comics.my.view;

import android.os.Handler;

class ShelfHandler extends Handler{

	final MyShelfFragment fragment;
	
	ShelfHandler(MyShelfFragment f) {
		this.fragment = f;
	}
	
}
