/*
 * Plain holder of view references for a comment row and for the bar header, with package-private
 * fields and no behaviour of its own.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

    //头像
    ImageView avatar;
    //名称
    TextView nameText;
    //内容
    TextView contentText;
    TextView timeText;
    //回复按钮
    Button replyButton;
    //删除按钮
    ImageView deleteIcon;
    //槽吧头部
    ImageView portraitView;
    TextView nameView;
    TextView followCountView;
    TextView tucaoCountView;
    Button followButton;
    ImageView toComicView;
}
