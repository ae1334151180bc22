package com.obnevel.comics.my.observer;

import java.util.Observable;

/**
 * Tells the screens that show the user (the shelf) that the signed-in user changed: sign-in,
 * sign-out, a new nick.
 */
public class UserInfoObservable extends Observable {

    private static final UserInfoObservable sInstance = new UserInfoObservable();

    private UserInfoObservable() {
    }

    public static UserInfoObservable instance() {
        return sInstance;
    }

    /** Every notice is a change: Observable delivers nothing without setChanged. */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
