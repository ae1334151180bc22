/*
 * Routes a panel state change from UiController's state listener back into UiController. Both
 * panels are hidden, the action is stored as currentState, and the matching slideInFrom method
 * runs with actionState.
 */
package com.obnevel.comics.reader.controller;

import android.view.View;

class PanelStateHandler implements PanelStateListener {

	final UiController outer;
	PanelStateHandler(UiController top){
    	outer = top;
    }

    @Override
    public void onPanelStateChanged(int action, int actionState) {
        outer.rearPanel.setVisibility(View.INVISIBLE);
        outer.frontPanel.setVisibility(View.INVISIBLE);
        // 8 marks a change in progress; on the actionState 4 path a fade listener later replaces
        // it with actionState.
        outer.animationState = 8;
        outer.currentState = action;
        // 1: left, 2: right, 3: top, 4: bottom
        if (action == 1) {
            outer.slideInFromLeft(actionState);
        } else if (action == 2) {
            outer.slideInFromRight(actionState);
        } else if (action == 3) {
            outer.slideInFromTop(actionState);
        } else if (action == 4) {
            outer.slideInFromBottom(actionState);
        }
    }
}
