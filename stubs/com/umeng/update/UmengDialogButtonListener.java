package com.umeng.update;

/**
 * Stand-in for Umeng's update service: told which button of the update dialog was pressed.
 */
public interface UmengDialogButtonListener {
    void onClick(int which);
}
