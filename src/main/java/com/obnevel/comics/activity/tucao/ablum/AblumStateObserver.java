/*
 * Adapts java.util.Observer to a typed callback: update is final and passes only AblumState
 * arguments to onStateChanged, ignoring any other value, including null.
 */
package com.obnevel.comics.activity.tucao.ablum;

import java.util.Observable;
import java.util.Observer;

public abstract class AblumStateObserver implements Observer {
    
    public abstract void onStateChanged(AblumState state);
    
    @Override
    public final void update(Observable observable, Object data) {
        if (data instanceof AblumState) {
            onStateChanged((AblumState) data);
        }
    }
}
