/*
 * Item click handler on the sign-in screen. It ignores the clicked item and opens a fixed web page
 * through CommonUtils, using the activity as context.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.widget.OnItemClickListener;

class WeixinOpenListener implements OnItemClickListener {

    final SignInAccountActivity activity;

    WeixinOpenListener(SignInAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object item) {
        CommonUtils.openWebPage("http://weixin.qq.com/m", this.activity);
    }
}
