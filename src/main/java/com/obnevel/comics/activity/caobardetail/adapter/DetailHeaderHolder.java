/*
 * Plain holder of view references for the detail header. It groups the bar's cover, badge, texts,
 * image grid or GIF and its follow, reply and share buttons, and then a single tucao row with its
 * own avatars, text, media and action buttons. It has no logic, and its package-private fields are
 * set and read by other classes in this package.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.comics.widget.NoScrollGridView;

import pl.droidsonroids.gif.GifImageView;

class DetailHeaderHolder {
	//封面
    ImageView coverImage;
    //vip标签
    ImageView vipImage;
    //漫吧名
    TextView nameText;
    //时间
    TextView timeText;
    //内容
    TextView contentText;
    //关注栏
    LinearLayout followLayout;
    //统计数量
    TextView countText;
    //图片网格
    NoScrollGridView imageGrid;
    //gif图
    GifImageView gifImage;
    //关注按钮
    Button followButton;
    //回复按钮
    Button replyButton;
    //分享
    Button shareButton;
    //根组建
    RelativeLayout rootLayout;
    TextView followCountText;
    TextView tipText;
    ImageView expandIcon;
    //吐槽行
    RelativeLayout userLayout;
    ImageView portraitView;
    ImageView sendPortraitView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    GifImageView gifView;
    ImageView simpleImageView;
    TextView countView;
    LinearLayout commentLayout;
    Button commentButton;
    Button accusationButton;
    Button deleteButton;
    TextView resendDelView;
    TextView resendView;
}
