/*
 * Binds tucao post content into list item views: picture thumbnails, GIF chartlets and a list of
 * hot comments. View sizes come from the image names: setChartletSize reads "_width_height." from
 * a mapped URL and scales the view to fit. ImageLoader then loads the URL returned by
 * CaoBarUtils.toOriginalUrl. bindPictures and bindChartlet attach the click listeners that open
 * preview screens, and bindComments calls bindChartlet for each comment. One shared instance is
 * created the first time getInstance is called.
 */
package com.obnevel.comics.activity.caobar.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.adapter.ImageGridAdapter;
import com.obnevel.comics.caobar.emoji.EmojiText;
import com.obnevel.comics.core.bean.TucaoComment;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.ItemLayout;
import com.obnevel.comics.widget.NoScrollGridView;
import com.wdq.sdfknvbhg.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class TucaoContentHelper {

    /**
     * Created on the first getInstance call, with no locking around that creation.
     */
    private static TucaoContentHelper instance = null;

    public static TucaoContentHelper getInstance(){
        if (instance==null){
            instance = new TucaoContentHelper();
        }
        return instance;
    }

    /**
     * 根据布局类型设置View大小(动态设置布局大小)
     */
    private void setViewSize(View view, final int width, final int height, final int type) {
        ViewGroup.LayoutParams lp = null;
        // type picks the LayoutParams class to cast to: 0 RelativeLayout, 1 LinearLayout, 2
        // FrameLayout, 3 the base class. The cast must match the view's actual parent or it throws
        // ClassCastException. Any other type leaves the view unchanged.
        switch (type) {
            case 0:
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
                break;
            case 1:
                LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                linParams.width = width;
                linParams.height = height;
                view.setLayoutParams(linParams);
                break;
            case 2:
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                frameParams.width = width;
                frameParams.height = height;
                view.setLayoutParams(frameParams);
                break;
            case 3:
                lp = view.getLayoutParams();
                lp.width = width;
                lp.height = height;
                view.setLayoutParams(lp);
                break;
        }
    }


    /**
     * Shows or hides the image view's parent as a whole. Only the first mapped chartlet is shown,
     * capped at ImageUtils.screenWidthRatio(2) and sized with RelativeLayout params (type 0).
     */
    private void showChartlet(String[] mapChartlets, GifImageView imageView, DisplayImageOptions options) {
        if (mapChartlets != null && mapChartlets.length > 0) {
            CaoBarUtils.showView((View) imageView.getParent());
            setChartletSize(mapChartlets[0], imageView, (int) ImageUtils.screenWidthRatio(2), 0);
            ImageLoader.getInstance().displayImage(CaoBarUtils.toOriginalUrl(mapChartlets[0]), imageView, options);
        } else {
            CaoBarUtils.hideView((View) imageView.getParent());
        }
    }

    public void bindPictures(Context mContext, ImageView imgIv, NoScrollGridView imgNsgv, TucaoModel item, DisplayImageOptions options) {
        // With one picture, the single ImageView is used, capped at 164dp with LinearLayout params
        // (type 1). With several, a grid adapter covers every mapped URL. With none, both views
        // are hidden. In each branch the shown view is made visible before the other is hidden, so
        // at most one of them stays visible.
        if (item.mapPictrues != null && item.mapPictrues.length > 0) {
            if (item.mapPictrues.length == 1) {
                CaoBarUtils.showView(imgIv);
                CaoBarUtils.hideView(imgNsgv);
                setChartletSize(item.mapPictrues[0], imgIv, ImageUtils.dpToPx(164), 1);
                String imageUrl = CaoBarUtils.toOriginalUrl(item.mapPictrues[0]);
                ImageLoader.getInstance().displayImage(imageUrl, imgIv, options);
                imgIv.setOnClickListener(new PictureClickListener(this, item, mContext));
            } else {
                CaoBarUtils.showView(imgNsgv);
                CaoBarUtils.hideView(imgIv);
                imgNsgv.setAdapter(new ImageGridAdapter(mContext, item.mapPictrues, options));
                imgNsgv.setOnItemClickListener(new PictureItemClickListener(this, item, mContext));
            }
        } else {
            CaoBarUtils.hideView(imgNsgv);
            CaoBarUtils.hideView(imgIv);
        }
    }

    public void bindComments(Context mContext, List<TucaoComment> hotComments, LinearLayout layout, int typeFrom, DisplayImageOptions options) {
        // Rebuilds the layout from scratch on each call, adding one ItemLayout per comment in list
        // order.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        for (TucaoComment bean : hotComments) {
            ItemLayout il = new ItemLayout(mContext, 0);
            // For state "N", the content is overwritten on the comment object itself with a notice
            // string, so the change stays on the bean after binding. The text is also drawn in
            // grey.
            if ("N".equals(bean.state)) {
                bean.content = CaoBarUtils.getStringById(R.string.accusation_show_message);
                il.getContentTv().setTextColor(CaoBarUtils.getColorById(R.color.color_696969));
            } else {
                il.getContentTv().setTextColor(CaoBarUtils.getColorById(R.color.color_333333));
            }
            if (TextUtils.isEmpty(bean.toNick)) {
                il.getContentTv().setText(EmojiText.buildCommentText(bean.nick, null, bean.content, R.color.color_2d5b81, ComicsApplication.getAppContext()));
            } else {
                il.getContentTv().setText(EmojiText.buildCommentText(bean.nick, bean.toNick, bean.content, R.color.color_2d5b81, ComicsApplication.getAppContext()));
            }
            il.getTimeTv().setVisibility(View.GONE);
            bindChartlet(mContext, bean.chartlets, bean.mapChartlets, il.getContentGifIv(), options);
            il.show();

            // The first comment gets a larger top margin, 15dp when typeFrom is 5 or less and 10dp
            // otherwise. Every later comment gets 5dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (layout.getChildCount() > 0) {
                params.topMargin = ImageUtils.dpToPx(5);
            } else {
                if (typeFrom <= 5) {
                    params.topMargin = ImageUtils.dpToPx(15);
                } else {
                    params.topMargin = ImageUtils.dpToPx(10);
                }
            }
            layout.addView(il, params);
        }
    }

    public void bindChartlet(Context context, String[] chartlets, String[] mapChartlets, GifImageView contentChartletIv, DisplayImageOptions options) {
        // The chartlet view is shown or hidden before the click listener is attached, and the
        // listener is attached even when there are no chartlets.
        showChartlet(mapChartlets, contentChartletIv, options);
        // A fresh TucaoModel carries just the two arrays as the view tag; ChartletClickListener
        // reads them back on click.
        TucaoModel tag = new TucaoModel();
        tag.chartlets = chartlets;
        tag.mapChartlets = mapChartlets;
        contentChartletIv.setTag(tag);
        contentChartletIv.setOnClickListener(new ChartletClickListener(this, context));
    }

    /**
     * 根据chartlet/picture规则将width和height信息截取出来,然后动态设置控件的宽高
     */
    public void setChartletSize(String chartlet, View view, int bgMax, int type) {
        // Takes the text between the first underscore and the last dot, so "a_300_100.gif" gives
        // "300_100". Only exactly two parts resize the view; anything else leaves it unchanged.
        String str = chartlet.substring(chartlet.indexOf("_") + 1, chartlet.lastIndexOf("."));
        String[] split = str.split("_");
        if (split.length == 2) {
            Log.i("TucaoContentUtils", "【chartlet = " + chartlet + " 】");
            int w = Integer.parseInt(split[0]);
            int h = Integer.parseInt(split[1]);
            float wh = (float) (w * 1.0 / h);
            int width = 0;
            int height = 0;
            // Wide images. With w=300 and h=100, wh is 3, so the extra-wide branch caps height at
            // 92dp in pixels and sets width to 2.5 times height. With w=400, h=200 and bgMax 600,
            // width is 400 and height is 200.
            if (w > h) { // 宽图
                if (wh >= 3) { // 超宽图片
                    int dbg = ImageUtils.dpToPx(46 * 2); // (184/2)dp
                    height = h > dbg ? dbg : h;
                    width = (int) (height * 2.5); // 5:2
                } else {
                    width = w > bgMax ? bgMax : w;
                    height = (int) (width / wh);
                }
            } else { // 窄/正方形图
                // Tall or square images. 100×300 gives wh 0.333, so width is capped at 92dp and
                // height becomes 2.5 times width. Otherwise height is capped at bgMax and width is
                // height times wh.
                if (wh <= 0.34) {
                    int dbg = ImageUtils.dpToPx(46 * 2); // (184/2)dp
                    width = w > dbg ? dbg : w;
                    height = (int) (width * 2.5); // 2:5
                } else {
                    height = h > bgMax ? bgMax : h;
                    width = (int) (height * wh);
                }
            }
            Log.d("TucaoContentUtils", "width=" + width + ",height=" + height);
            setViewSize(view, width, height, type);
        }
    }

}
