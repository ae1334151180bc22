package com.obnevel.comics.widget.wheelview;

public interface OnWheelChangedListener {

    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
