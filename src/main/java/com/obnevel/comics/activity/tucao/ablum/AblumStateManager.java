/*
 * Process-wide singleton that owns the current AblumState and broadcasts it through
 * java.util.Observable. init must run before notifyUpdate, since notifyUpdate posts to the handler
 * that init creates, and getState returns null until then. Each notifyUpdate posts a
 * StateNotifier, which later calls dispatchChanged on the context's main looper.
 */
package com.obnevel.comics.activity.tucao.ablum;

import android.content.Context;
import android.os.Handler;

import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;

import java.util.ArrayList;
import java.util.Observable;

public class AblumStateManager extends Observable {

    private static final String TAG = AblumStateManager.class.getSimpleName();
    private static AblumStateManager instance;
    private Handler handler;
    private AblumState state;
    
    public static AblumStateManager getInstance() {
        if (null == instance) {
            instance = new AblumStateManager();
        }
        return instance;
    }

    public void init(Context context) {
        handler = new Handler(context.getMainLooper());
        state = new AblumState(this);
        state.dataSource = new AlbumBean();
        state.albumNames = new ArrayList<String>();
        state.selectedIndex = -1;
        state.totalCount = -1;
    }
    
    // Observers are notified on the main thread.
    public void notifyUpdate() {
        handler.post(new StateNotifier(this));
    }
    
    protected void dispatchChanged() {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag after notifying, so each dispatch must set it again.
        setChanged();
        notifyObservers(state);
    }
    
    public AblumState getState() {
        return state;
    }
}
