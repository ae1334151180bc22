/*
 * Runnable that, when run, makes the observer's fragment load the user info again.
 */
package com.obnevel.comics.my.view;

class UserInfoRefresher implements Runnable {

	final UserInfoObserver host;
	
	UserInfoRefresher(UserInfoObserver observer) {
		host = observer;
	}
	@Override
	public void run() {
		host.fragment.loadUserInfo();
	}

}
