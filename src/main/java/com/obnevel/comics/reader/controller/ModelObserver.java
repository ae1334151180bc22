package com.obnevel.comics.reader.controller;

import java.util.Observable;
import java.util.Observer;

import com.obnevel.comics.reader.model.ReaderSettings;

/**
 * An abstract base class for an observer to receive updates about changes to the model.
 * Only updates carrying a ReaderSettings object are forwarded to {@link #onModelEvent}.
 */
public abstract class ModelObserver implements Observer {

    abstract public void onModelEvent(ReaderSettings settings);

    /**
     * Final so subclasses see only ReaderSettings; any other data, including null, fails
     * instanceof and is dropped.
     */
    @Override
    public final void update(Observable observable, Object data) {
        if (data instanceof ReaderSettings) {
            onModelEvent((ReaderSettings) data);
        }
    }
}
