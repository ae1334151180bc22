package com.obnevel.comics.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.obnevel.comics.my.observer.UserInfoObservable;
import com.obnevel.comics.reader.controller.ReaderObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** The callers only call notifyObservers: each call must reach the observers. */
public class ObservablesTest {

    @Test
    public void everyNoticeReachesTheObservers() {
        final List<Object> seen = new ArrayList<Object>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                seen.add(arg);
            }
        };
        UserInfoObservable.instance().addObserver(observer);
        ReaderObservable.getInstance().addObserver(observer);
        try {
            UserInfoObservable.instance().notifyObservers(null);
            ReaderObservable.getInstance().notifyObservers("model");
            ReaderObservable.getInstance().notifyObservers("model2");
        } finally {
            UserInfoObservable.instance().deleteObserver(observer);
            ReaderObservable.getInstance().deleteObserver(observer);
        }
        assertEquals("[null, model, model2]", seen.toString());
    }
}
