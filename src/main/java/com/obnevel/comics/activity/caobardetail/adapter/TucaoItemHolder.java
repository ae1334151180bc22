/*
 * Plain holder of view references for a tucao list row, with no logic of its own.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TucaoItemHolder {
    //头像
    ImageView avatar;
    //内容
    TextView contentText;
    //赞（一下）
    ImageView praiseIcon;
    //回复
    ImageView replyIcon;
    //更多
    ImageView moreIcon;
    //删除
    ImageView deleteIcon;
    View itemView;
    //关注者头像
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    TextView hintView;
    View followedLayout;
}
