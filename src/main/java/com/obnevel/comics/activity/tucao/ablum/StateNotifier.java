/*
 * Runnable that AblumStateManager.notifyUpdate posts to its handler; running it calls
 * dispatchChanged, so observers hear of the change on that handler's thread.
 */
package com.obnevel.comics.activity.tucao.ablum;

class StateNotifier implements Runnable {
    
    final AblumStateManager manager;
    StateNotifier(AblumStateManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        manager.dispatchChanged();
    }
}
