/*
 * Makes a piece of text clickable on the create-caobar screen: tapping it opens the protocol
 * dialog, and it is drawn underlined in a fixed resource color.
 */
package com.obnevel.comics.read.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.wdq.sdfknvbhg.R;

class CreateCaobarLinkSpan extends ClickableSpan {
    final CreateCaobarActivity activity;

    CreateCaobarLinkSpan(CreateCaobarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.showProtocolDialog();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Setting the color here, without calling the parent method, replaces the theme's link
        // color with the resource color.
        ds.setColor(activity.getResources().getColor(R.color.color_333333));
        ds.setUnderlineText(true);
    }
}
