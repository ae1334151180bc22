package com.obnevel.comics.reader.controller;

import java.util.Observable;

/**
 * Hands the reader's model to the reader's views each time ReaderController changes it.
 */
public class ReaderObservable extends Observable {

    private static final ReaderObservable sInstance = new ReaderObservable();

    private ReaderObservable() {
    }

    public static ReaderObservable getInstance() {
        return sInstance;
    }

    /** Every notice is a change: Observable delivers nothing without setChanged. */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
