/*
 * Callback for taps that switch the reader in or out of full screen.
 */
package com.obnevel.comics.reader.callback;

public interface FullScreenListener {
    void onFullScreenClick();

    void onFullScreenClick(boolean barsVisible);
}
