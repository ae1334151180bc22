package com.obnevel.comics.widget;

public interface ModeChangeListener {

    void onModeChanged(int mode);
}
