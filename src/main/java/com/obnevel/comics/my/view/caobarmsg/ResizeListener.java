/*
 * Layout callback from the resize layout that passes its new bounds to the fragment, which uses
 * only the bottom to size the gif panel.
 */
package com.obnevel.comics.my.view.caobarmsg;

import com.obnevel.comics.activity.tucao.view.OnLayoutListener;

class ResizeListener implements OnLayoutListener {
    final CaobarMsgFragment fragment;

    ResizeListener(CaobarMsgFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fragment.onLayoutResize(left, top, right, bottom);
    }
}
