/*
 * Backs a list of pending caobar messages and picks one of three row kinds for each item from its
 * typeId. Reported tucao posts and reported comments share one layout: the report's time, reporter
 * and reason sit above the reported content, with delete and ignore buttons. Applications get
 * their own layout, with a fixed text and agree and refuse buttons. The owner hands in data with
 * setMsgList and a callback with setClickListener. Every button is bound to the adapter itself,
 * with its row position as tag, so onClick turns a tap into one ItemActionListener call carrying
 * the view, position and model.
 */
package com.obnevel.comics.my.view.mycaobar.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobar.util.TucaoContentHelper;
import com.obnevel.comics.caobar.emoji.EmojiText;
import com.obnevel.comics.core.bean.TucaoComment;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.my.bean.MsgType;
import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgModel;
import com.obnevel.comics.my.view.mycaobar.manager.bean.InformMsg;
import com.obnevel.comics.widget.NoScrollGridView;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CaobarHandleAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Starts as an empty list so getCount is 0 before any data arrives; setMsgList may later
     * replace it with null, which getCount also reads as 0.
     */
    private List<CaobarMsgModel> msgList = new ArrayList<CaobarMsgModel>();
    /**
     * Both option sets are built once in the constructor and reused for every row: chartletOptions
     * for stickers and attached pictures, portraitOptions for avatars.
     */
    private DisplayImageOptions chartletOptions;
    private DisplayImageOptions portraitOptions;

    /**
     * May stay null, in which case onClick drops taps instead of failing.
     */
    private ItemActionListener clickListener;

    public CaobarHandleAdapter(Context context) {
        this.context = context;
        chartletOptions = createChartletOption();
        portraitOptions = createPortraitOption();
    }

    /**
     * Cached in memory and on disk and scaled exactly to the target view. A corner radius of 0
     * keeps square corners. The same default background drawable shows while loading, on failure
     * and for an empty URI.
     */
    private DisplayImageOptions createChartletOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
                .showImageOnFail(R.drawable.img_bg_default)
                .showImageOnLoading(R.drawable.img_bg_default)
                .showImageForEmptyUri(R.drawable.img_bg_default)
                .build();
        return options;
    }

    /**
     * Same caching and scaling as the chartlet options, but with a 100-pixel corner radius for
     * rounded avatars, and the default portrait drawable as placeholder in all three cases.
     */
    private DisplayImageOptions createPortraitOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
                .showImageOnFail(R.drawable.img_portrait_default)
                .showImageOnLoading(R.drawable.img_portrait_default)
                .showImageForEmptyUri(R.drawable.img_portrait_default)
                .build();
        return options;
    }

    public void setClickListener(ItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list by reference and does not notify observers, so the caller must call
     * notifyDataSetChanged after setting or changing it for the list to redraw.
     */
    public void setMsgList(List<CaobarMsgModel> msgList) {
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getItem or getItemViewType about
        // it.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects 0 <= position < getCount(); callers outside the ListView must keep to that
        // range.
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Matches the three real values getItemViewType returns (0, 1, 2). ListView keeps one
     * recycled-view pool per type, so a row is only handed views that were built for its own kind.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 for a typeId that matches none of the three cases; getView then binds nothing
        // and returns the convertView it was given.
        int type = -1;
        CaobarMsgModel bean = msgList.get(position);
        switch (bean.typeId) {
            case MsgType.MSGTYPE_TUCAO:
                type = 0;//吐槽
                break;
            case MsgType.MSGTYPE_COMMENT:
                type = 1;//评论
                break;
            case MsgType.MSGTYPE_APPLY:
                type = 2;//消息
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because recycling is per type, each bind method can cast convertView's tag to its own
        // holder class without checking.
        switch (getItemViewType(position)) {
            case 0:
                convertView = bindTucaoItem(convertView, position);
                break;
            case 1:
                convertView = bindCommentItem(convertView, position);
                break;
            case 2:
                convertView = bindMsgItem(convertView, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    private View bindTucaoItem(View convertView, int position) {
        TucaoHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's layout params are not applied; the
            // holder then caches the child views so later binds of a recycled row skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.caobar_handle_tucao_item, null);
            holder = new TucaoHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.caobar_handle_user_name);
            holder.userTime = (TextView) convertView.findViewById(R.id.caobar_handle_user_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.caobar_handle_content_text);
            holder.portrait = (ImageView) convertView.findViewById(R.id.caobar_handle_user_portrait);
            holder.gifImage = (GifImageView) convertView.findViewById(R.id.caobar_content_gif_iv);
            holder.simpleImage = (ImageView) convertView.findViewById(R.id.caobar_handle_simple_imageview);
            holder.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.caobar_handle_content_image_gv);

            holder.accusationTime = (TextView) convertView.findViewById(R.id.accusation_time);
            holder.accusationUser = (TextView) convertView.findViewById(R.id.accusation_user);
            holder.accusationReason = (TextView) convertView.findViewById(R.id.accusation_reason);

            holder.deleteButton = (Button) convertView.findViewById(R.id.msg_handle_delete);
            holder.ignoreButton = (Button) convertView.findViewById(R.id.msg_handle_ignore);

            convertView.setTag(holder);
        } else {
            holder = (TucaoHolder) convertView.getTag();
        }

        CaobarMsgModel bean = (CaobarMsgModel) getItem(position);

        // The report itself comes from informMsg, while the reported post comes from tucaovo
        // below.
        InformMsg msg = bean.informMsg;
        holder.accusationTime.setText(msg.createDate);
        holder.accusationUser.setText(msg.nick);
        holder.accusationReason.setText(msg.content);

        TucaoModel tucao = bean.tucaovo;

        holder.userName.setText(tucao.nick);
        holder.userTime.setText(tucao.createDate);
        // Both branches set visibility because a recycled row may still be hidden or shown from
        // the item it displayed before.
        if (TextUtils.isEmpty(tucao.content)) {
            CaoBarUtils.hideView(holder.contentText);
        } else {
            CaoBarUtils.showView(holder.contentText);
            holder.contentText.setText(tucao.content);
        }
        ImageLoader.getInstance().displayImage(tucao.portraitUrl, holder.portrait, portraitOptions);

        // Stickers and pictures are bound by TucaoContentHelper with chartletOptions, so their
        // layout rules live there and not in this adapter.
        TucaoContentHelper.getInstance().bindChartlet(context, tucao.chartlets, tucao.mapChartlets, holder.gifImage, chartletOptions);
        TucaoContentHelper.getInstance().bindPictures(context, holder.simpleImage, holder.imageGrid, tucao,
                chartletOptions);

        // The tag is reset on every bind because a recycled button still holds the position of the
        // row it showed before; onClick reads it back to find the item.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(this);

        holder.ignoreButton.setTag(position);
        holder.ignoreButton.setOnClickListener(this);

        return convertView;
    }

    private View bindCommentItem(View convertView, int position) {
        TucaoHolder holder = null;
        if (convertView == null) {
            // Comment rows reuse the tucao layout and holder, but they have their own view type 1,
            // so these views are never recycled into tucao rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.caobar_handle_tucao_item, null);
            holder = new TucaoHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.caobar_handle_user_name);
            holder.userTime = (TextView) convertView.findViewById(R.id.caobar_handle_user_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.caobar_handle_content_text);
            holder.portrait = (ImageView) convertView.findViewById(R.id.caobar_handle_user_portrait);
            holder.gifImage = (GifImageView) convertView.findViewById(R.id.caobar_content_gif_iv);
            holder.simpleImage = (ImageView) convertView.findViewById(R.id.caobar_handle_simple_imageview);
            holder.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.caobar_handle_content_image_gv);

            holder.accusationTime = (TextView) convertView.findViewById(R.id.accusation_time);
            holder.accusationUser = (TextView) convertView.findViewById(R.id.accusation_user);
            holder.accusationReason = (TextView) convertView.findViewById(R.id.accusation_reason);

            holder.deleteButton = (Button) convertView.findViewById(R.id.msg_handle_delete);
            holder.ignoreButton = (Button) convertView.findViewById(R.id.msg_handle_ignore);

            convertView.setTag(holder);
        } else {
            holder = (TucaoHolder) convertView.getTag();
        }

        // Comments carry no stickers or pictures, so the sticker area (the gif view's parent) and
        // both picture views are hidden. Since these views stay within type 1 rows, nothing has to
        // show them again.
        CaoBarUtils.hideView((View) holder.gifImage.getParent());
        CaoBarUtils.hideView(holder.simpleImage);
        CaoBarUtils.hideView(holder.imageGrid);

        CaobarMsgModel bean = (CaobarMsgModel) getItem(position);

        InformMsg msg = bean.informMsg;
        holder.accusationTime.setText(msg.createDate);
        holder.accusationUser.setText(msg.nick);
        holder.accusationReason.setText(msg.content);

        TucaoComment comment = bean.commentvo;
        holder.userName.setText(comment.nick);
        holder.userTime.setText(comment.createDate);

        // Unlike tucao content, which is set as plain text, comment content goes through
        // EmojiText.buildCommentText with the color_2d5b81 resource.
        holder.contentText.setText(EmojiText.buildCommentText(null, null, comment.content, R.color.color_2d5b81, context));
        ImageLoader.getInstance().displayImage(comment.portraitUrl, holder.portrait, portraitOptions);

        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(this);

        holder.ignoreButton.setTag(position);
        holder.ignoreButton.setOnClickListener(this);

        return convertView;
    }

    /**
     * Application rows take name, time and avatar straight from the model rather than from
     * informMsg or a nested object, and show the fixed apply_to_manager string as body.
     */
    private View bindMsgItem(View convertView, int position) {
        MsgHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.caobar_handle_msg_item, null);
            holder = new MsgHolder();
            holder.name = (TextView) convertView.findViewById(R.id.msg_handle_user_name);
            holder.time = (TextView) convertView.findViewById(R.id.msg_handle_user_time);
            holder.content = (TextView) convertView.findViewById(R.id.msg_handle_content);
            holder.portrait = (ImageView) convertView.findViewById(R.id.msg_handle_user_portrait);
            holder.agreeButton = (Button) convertView.findViewById(R.id.msg_handle_agree);
            holder.refuseButton = (Button) convertView.findViewById(R.id.msg_handle_refuse);
            convertView.setTag(holder);
        } else {
            holder = (MsgHolder) convertView.getTag();
        }

        CaobarMsgModel bean = (CaobarMsgModel) getItem(position);

        holder.name.setText(bean.nick);
        holder.time.setText(bean.createDate);
        holder.content.setText(CaoBarUtils.getStringById(R.string.apply_to_manager));
        ImageLoader.getInstance().displayImage(bean.portrait, holder.portrait, portraitOptions);

        // Same position tagging as in the other rows, here for the refuse and agree buttons.
        holder.refuseButton.setTag(position);
        holder.refuseButton.setOnClickListener(this);

        holder.agreeButton.setTag(position);
        holder.agreeButton.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads the position set at bind time and fetches the item from the current list, so the
        // list must not have shrunk without a refresh.
        int position = (Integer) v.getTag();
        CaobarMsgModel bean = (CaobarMsgModel) getItem(position);
        if(clickListener != null) {
            clickListener.onItemAction(v, position, bean);
        }
    }

}
