/*
 * Callback that receives an action code and its actionState flags.
 */
package com.obnevel.comics.reader.controller;

public interface PanelStateListener {

    void onPanelStateChanged(int action, int actionState);
}
