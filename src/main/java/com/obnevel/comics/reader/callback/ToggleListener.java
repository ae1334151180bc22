/*
 * Callback told when an on/off state changes, with the new value.
 */
package com.obnevel.comics.reader.callback;

public interface ToggleListener {
    void onStateChanged(boolean enabled);
}
