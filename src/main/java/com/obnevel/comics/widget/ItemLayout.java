/*
 * A vertical item block that stacks a content text, an inflated GIF view and a small time text,
 * each with the same left and right margins. Margins come only from the constructor that takes a
 * dp value; the other constructors leave them at 0. Callers fill the block through the getters,
 * which return the child views built in initView.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.util.ImageUtils;
import com.wdq.sdfknvbhg.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * @description：自定义的布局
 *
 */
public class ItemLayout extends LinearLayout {

    private TextView contentTv;
    private GifImageView contentGifIv;
    private TextView timeTv;

    private int leftMargin;
    private int rightMargin;


    public ItemLayout(Context context) {
        // null picks the AttributeSet constructor, so both margins stay 0.
        this(context,null);
    }

    public ItemLayout(Context context,int margin) {
        super(context);
        // The margin is given in dp and truncated to whole pixels; the children are added after
        // it is known.
        this.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,margin,getResources().getDisplayMetrics());
        this.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,margin,getResources().getDisplayMetrics());
        initView(context);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Each child's layout params copy the margins once here, so the margins must be set before
     * this runs.
     */
    private void initView(Context context){
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.color_transparent);
        contentTv = new TextView(context);
        contentTv.setTextSize(14);
        contentTv.setTextColor(CaoBarUtils.getColorById(R.color.color_333333));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = leftMargin;
        contentParams.rightMargin = rightMargin;

        addView(contentTv,contentParams);

         // Inflating with no parent drops the layout's root layout attributes, so gifViewParams
         // decide its placement.
         View gifView = LayoutInflater.from(context).inflate(R.layout.gif_item_layout,null);
        contentGifIv = (GifImageView) gifView.findViewById(R.id.caobar_content_gif_iv);
        LinearLayout.LayoutParams gifViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        gifViewParams.leftMargin = leftMargin;
        gifViewParams.rightMargin = rightMargin;
        // A negative 5dp top margin pulls the GIF block up so it overlaps the text above it.
        gifViewParams.topMargin = ImageUtils.dpToPx(-5);
        addView(gifView,gifViewParams);

        timeTv = new TextView(context);
        timeTv.setTextSize(9);
        timeTv.setTextColor(CaoBarUtils.getColorById(R.color.color_696969));
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        timeParams.leftMargin = leftMargin;
        timeParams.rightMargin = rightMargin;
        addView(timeTv,timeParams);
    }


    public void show(){
        // Calls setVisibility only when the block is not already visible.
        if(getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public  GifImageView getContentGifIv() {
        return contentGifIv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public TextView getTimeTv() {
        return timeTv;
    }

    /**
     * These setters change only the reference that the getters return; the children already added
     * to the layout stay in place.
     */
    public void setContentGifIv(GifImageView contentGifIv) {
        this.contentGifIv = contentGifIv;
    }

    public void setContentTv(TextView contentTv) {
        this.contentTv = contentTv;
    }

    public void setTimeTv(TextView timeTv) {
        this.timeTv = timeTv;
    }
}
