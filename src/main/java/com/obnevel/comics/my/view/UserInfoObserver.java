/*
 * Observer that answers every user info notification by posting a UserInfoRefresher onto the
 * fragment's handler, ignoring the passed data.
 */
package com.obnevel.comics.my.view;

import java.util.Observable;
import java.util.Observer;

class UserInfoObserver implements Observer {

	final MyShelfFragment fragment;
	
	UserInfoObserver(MyShelfFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		fragment.mHandler.post(new UserInfoRefresher(this));
	}

}
