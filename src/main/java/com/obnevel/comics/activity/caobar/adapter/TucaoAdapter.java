/*
 * Renders the tucao feed rows and routes their clicks. getView fills each row from a TucaoModel: a
 * penalized entry (state "N") shows only a notice. Any other entry gets its text, chartlet gif,
 * pictures and inline comments bound through TucaoContentHelper. Every clickable view is tagged
 * with its row position, which onClick reads back to either open a caobar screen itself or forward
 * the click to the ItemClickListener. Deleting takes two steps: the delete button opens a
 * confirmation dialog whose TucaoDeleteListener records the selected model and notifies the
 * listener, and the host later calls removeSelected.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obnevel.comics.activity.caobar.invalid.InvalidRemindActivity;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobar.util.TucaoContentHelper;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.widget.CommonDialog;
import com.obnevel.comics.widget.NoScrollGridView;
import com.wdq.sdfknvbhg.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 槽吧吐槽列表的adapter
 * 点击事件通过ItemClickListener交给相应的fragment处理
 */
public class TucaoAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Package-visible so TucaoDeleteListener can reach it. It may be null, in which case forwarded
     * clicks are dropped.
     */
    ItemClickListener listener;
    private Context context;
    /**
     * Held by reference, so the list passed in and the adapter's rows are the same data, and
     * removeSelected changes the caller's list too.
     */
    List<TucaoModel> items;
    private DisplayImageOptions portraitOptions;
    private DisplayImageOptions contentOptions;
    /**
     * Set by TucaoDeleteListener on confirmation and never cleared in this class, so it stays the
     * last confirmed model until setSelected is called again.
     */
    private TucaoModel selected;

    public TucaoAdapter(Context context, List<TucaoModel> items) {
        this.context = context;
        this.items = items;
        initOptions();
    }

    public TucaoModel getSelected() {
        return selected;
    }

    public void setSelected(TucaoModel selected) {
        this.selected = selected;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<TucaoModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeSelected() {
        if (selected != null) {
            // List.remove(Object) matches by equals, so the right model is removed even if
            // positions shifted after the dialog was confirmed.
            items.remove(selected);
        }
        // The view is refreshed even when nothing is selected.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TucaoViewHolder viewHolder = null;
        TucaoModel item = (TucaoModel) getItem(position);
        if (convertView == null) {
            // Inflated with a null root, so the row layout's top-level layout attributes are not
            // applied as layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.page_caobar_sub_follow_listitem, null);
            viewHolder = new TucaoViewHolder();
            viewHolder.userLayout = (RelativeLayout) convertView.findViewById(R.id.caobar_user_layout);
            viewHolder.userPortrait = (ImageView) convertView.findViewById(R.id.caobar_user_portrait);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.caobar_user_name);
            viewHolder.userTime = (TextView) convertView.findViewById(R.id.caobar_user_time);
            viewHolder.slotbaLayout = (LinearLayout) convertView.findViewById(R.id.caobar_slotba_layout);
            viewHolder.slotbaPortrait = (ImageView) convertView.findViewById(R.id.caobar_slotba_portrait);
            viewHolder.slotbaName = (TextView) convertView.findViewById(R.id.caobar_slotba_name);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.caobar_content_text);
            viewHolder.contentGif = (GifImageView) convertView.findViewById(R.id.caobar_content_gif_iv);
            viewHolder.contentImageGrid = (NoScrollGridView) convertView.findViewById(R.id.caobar_content_image_gv);
            viewHolder.simpleImage = (ImageView) convertView.findViewById(R.id.tucao_simple_imageview);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.caobar_count_text);
            viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.caobar_comment_layout);
            viewHolder.commentButton = (Button) convertView.findViewById(R.id.goto_tucao_comment_btn);
            viewHolder.accusationButton = (Button) convertView.findViewById(R.id.goto_tucao_accusation_btn);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.delete_tucao_btn);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (TucaoViewHolder) convertView.getTag();
        }
        //用户名
        viewHolder.userName.setText(item.nick);
        //发送时间
        viewHolder.userTime.setText(item.createDate);
        //槽吧逻辑
        viewHolder.slotbaName.setText(item.caobar.caobarName);

        //被处罚时的提示
        if ("N".equals(item.state)) {
            // A penalized entry shows only the grey notice. Every content view is hidden so a
            // recycled row cannot keep the previous item's text, gif, pictures, count link or
            // comments.
            viewHolder.contentText.setText(CaoBarUtils.getStringById(R.string.accusation_show_message));
            viewHolder.contentText.setTextColor(CaoBarUtils.getColorById(R.color.color_696969));
            CaoBarUtils.showView(viewHolder.contentText);
            CaoBarUtils.hideView(viewHolder.countText);
            // The gif is hidden through its parent view, so the container around it disappears as
            // well.
            CaoBarUtils.hideView((View) viewHolder.contentGif.getParent());
            CaoBarUtils.hideView(viewHolder.simpleImage);
            CaoBarUtils.hideView(viewHolder.contentImageGrid);
            CaoBarUtils.hideView(viewHolder.commentLayout);
        } else {
            //内容
            if (!TextUtils.isEmpty(item.content)) {
                CaoBarUtils.showView(viewHolder.contentText);
                viewHolder.contentText.setText(item.content);
                // The normal text color is set again because a recycled row may still have the
                // grey penalty color.
                viewHolder.contentText.setTextColor(CaoBarUtils.getColorById(R.color.color_333333));
            } else {
                CaoBarUtils.hideView(viewHolder.contentText);
            }
            //全部评论
            if (item.commentCount > 5) {
                // The "all comments" link appears only above 5 comments: 6 shows it and 5 hides
                // it. The count is formatted into the prompt string.
                viewHolder.countText.setVisibility(View.VISIBLE);
                viewHolder.countText.setText(String.format(CaoBarUtils.getStringById(R.string.caobar_count_promt_text),
                        String.valueOf(item.commentCount)));
                // The row position in the tag tells onClick which item the link belongs to.
                viewHolder.countText.setTag(position);
                viewHolder.countText.setOnClickListener(this);
            } else {
                viewHolder.countText.setVisibility(View.GONE);
            }
            //gif
            TucaoContentHelper.getInstance().bindChartlet(context, item.chartlets, item.mapChartlets,
                    viewHolder.contentGif, contentOptions);
            //images
            TucaoContentHelper.getInstance().bindPictures(context, viewHolder.simpleImage,
                    viewHolder.contentImageGrid, item, contentOptions);
            //评论
            if (item.comments != null && item.comments.size() > 0) {
                // The inline comments are bound together with the total commentCount.
                TucaoContentHelper.getInstance().bindComments(context, item.comments, viewHolder.commentLayout,
                        item.commentCount, contentOptions);
                viewHolder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                // Hidden for a null or empty comment list so a recycled row does not keep old
                // comments.
                viewHolder.commentLayout.setVisibility(View.GONE);
            }
        }
        //头象
        ImageLoader.getInstance().displayImage(item.portraitUrl, viewHolder.userPortrait, portraitOptions);
        //槽吧头像
        ImageLoader.getInstance().displayImage(item.caobar.iconPath, viewHolder.slotbaPortrait, contentOptions);

        //当前用户和非当前用户做区别处理
        if (UserManager.instance().isCurrentUser(item.accountId)) {
            //隐藏指控按钮,显示删除按钮
            CaoBarUtils.hideView(viewHolder.accusationButton);
            // Only rows owned by the current user get the delete button; other rows get the
            // accusation button. Each branch sets both buttons so a recycled row switches
            // correctly.
            CaoBarUtils.showView(viewHolder.deleteButton);
        } else {
            CaoBarUtils.hideView(viewHolder.deleteButton);
            CaoBarUtils.showView(viewHolder.accusationButton);
        }
        //点击事件
        viewHolder.userLayout.setTag(position);
        // All clickable views are tagged again on every bind, because a recycled view's old tag
        // would point at a different row. The adapter itself is the single click handler.
        viewHolder.userLayout.setOnClickListener(this);

        viewHolder.slotbaLayout.setTag(position);
        viewHolder.slotbaLayout.setOnClickListener(this);

        viewHolder.commentButton.setTag(position);
        viewHolder.commentButton.setOnClickListener(this);

        viewHolder.accusationButton.setTag(position);
        viewHolder.accusationButton.setOnClickListener(this);

        viewHolder.deleteButton.setTag(position);
        viewHolder.deleteButton.setOnClickListener(this);

        return convertView;
    }

    /**
     * 展示删除的dialog
     */
    private void showDeleteDialog(final View view, final int position) {
        //未登录
        if (!CaoBarUtils.isLogin(context)) {
            // Without a login the dialog is never shown, so neither the selection nor the listener
            // is touched.
            Toast.makeText(context, CaoBarUtils.getStringById(R.string.no_login),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        CommonDialog dlg = new CommonDialog(context, R.style.common_dialog_dim_black);
        // Touching outside does not cancel the dialog.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setMessage(context.getString(R.string.delete_tucao_notify));
        dlg.setRightText(CaoBarUtils.getStringById(R.string.btn_text_delete));
        // The listener stores the row position and the clicked view. The position refers to the
        // list as it was when the dialog opened.
        dlg.setClickListener(new TucaoDeleteListener(this,position, view));
        dlg.show();
    }

    /**
     * 初始化图片参数
     */
    private void initOptions() {

        // Content images, chartlets, comment images and caobar icons use a corner radius of 0 and
        // the default background for loading, failure or an empty URL.
        contentOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
                .showImageOnFail(R.drawable.img_bg_default)
                .showImageOnLoading(R.drawable.img_bg_default)
                .showImageForEmptyUri(R.drawable.img_bg_default)
                .build();
        // A radius of 100 rounds user portraits. They fall back to the portrait placeholder
        // instead of the content background.
        portraitOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
                .showImageOnFail(R.drawable.img_portrait_default)
                .showImageOnLoading(R.drawable.img_portrait_default)
                .showImageForEmptyUri(R.drawable.img_portrait_default)
                .build();

    }

    /**
     * 处理各种点击事件
     */
    @Override
    public void onClick(View v) {
        // Each case reads the row position that getView put in the view's tag, and the Integer
        // cast relies on that tag being set.
        switch (v.getId()) {
            //用户点击
            case R.id.caobar_user_layout:
                int userPosition = (Integer) v.getTag();
                if (listener != null) {
                    // User clicks are forwarded with isComment false, like the count link and
                    // accusation clicks, so the listener can tell these apart only by the view it
                    // receives.
                    listener.onItemClick(v, userPosition, false);
                }
                break;
            //全部评论
            case R.id.caobar_count_text:
                int commentPosition = (Integer) v.getTag();
                if (listener != null) {
                    listener.onItemClick(v, commentPosition, false);
                }
                break;
            //槽吧点击
            case R.id.caobar_slotba_layout:
                int slotbaPosition = (Integer) v.getTag();
                // Caobar clicks are handled here and are not forwarded to the listener.
                TucaoModel model = (TucaoModel) getItem(slotbaPosition);
                //需要判断槽吧是否有效
                CaoBarModel caobar = model.caobar;
                // State "Y", matched ignoring case, opens the detail screen with the whole model
                // as a Serializable extra. "N" opens the invalid notice with only the name. Any
                // other state, including null, does nothing.
                if ("Y".equalsIgnoreCase(caobar.state)) {
                    Intent intent = new Intent(context, CaoBarDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("caobarmodel", caobar);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if ("N".equalsIgnoreCase(caobar.state)) {
                    Intent intent = new Intent(context, InvalidRemindActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("caobarname", caobar.caobarName);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            //评论按钮点击
            case R.id.goto_tucao_comment_btn:
                int commentBtnPosition = (Integer) v.getTag();
                if (listener != null) {
                    // This is the only call in the adapter that reports isComment as true.
                    listener.onItemClick(v, commentBtnPosition, true);
                }
                break;
            //指控按钮
            case R.id.goto_tucao_accusation_btn:
                int accusationBtnPosition = (Integer) v.getTag();
                if (listener != null) {
                    listener.onItemClick(v, accusationBtnPosition, false);
                }
                break;
            //删除按钮
            case R.id.delete_tucao_btn:
                int deleteBtnPosition = (Integer) v.getTag();
                // Delete is not forwarded directly; it goes through the confirmation dialog first.
                showDeleteDialog(v, deleteBtnPosition);
                break;
        }
    }
}
