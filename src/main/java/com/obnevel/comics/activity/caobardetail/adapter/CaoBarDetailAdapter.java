/*
 * Adapts one bar's detail page to a ListView. Position 0 is a header built from caoBarModel,
 * position 1 is a strip of up to five follower portraits, and each later position maps to
 * tucaoList at index position - 2. A list entry of type 1 is a locally sent item with its own
 * layout and a sending or failed state; other entries are posted items with comments, pictures and
 * chartlets. Child views send their clicks to this adapter's onClick, which reads the adapter
 * position stored in the view tag. It handles follow, open-comic and delete itself and passes the
 * other actions to an OnItemActionListener. Follow state lives in caoBarModel.isFollow and
 * followedList, and addFollowed, isFollowed and removeFollowed expect setFollowedList to have been
 * called first.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.obnevel.comics.activity.caobar.adapter.CachedImageAdapter;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobar.util.TucaoContentHelper;
import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;
import com.obnevel.comics.caobar.tucao.util.BitmapLoadTask;
import com.obnevel.comics.caobar.tucao.util.FileBitmapLoadTask;
import com.obnevel.comics.core.api.CaoBarFollowApi;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.FollowedInfo;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.util.ImageLoadTask;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.NoScrollGridView;
import com.obnevel.comics.widget.CommonDialog;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * CaoBar控详情页适配器
 * 
 */
public class CaoBarDetailAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * getItemViewType returns these type ids, and getViewTypeCount returns 4 to match. BaseAdapter
     * recycling needs every id in the range 0 to 3, so a new type also needs the count raised.
     */
    private final static int VIEW_TYPE_HEADER = 0;
    private final static int VIEW_TYPE_TUCAO = 1;
    private final static int VIEW_TYPE_FOLLOWED = 2;
    private final static int VIEW_TYPE_TUCAO_SEND = 3;
    /**
     * Rows from position 2 onward; an entry with type 1 carries a non-null sendInfo and is drawn
     * by buildSendView.
     */
    List<TucaoModel> tucaoList;
    CaoBarModel caoBarModel;
    Context context;
    private DisplayImageOptions contentOptions;
    private DisplayImageOptions portraitOptions;

    /**
     * Only the sent-item picture and gif loaders use this cache; posted items go through
     * ImageLoader and TucaoContentHelper instead.
     */
    private com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache imageCache;
    OnItemActionListener listener;
    /**
     * Null until setFollowedList; addFollowed keeps it newest-first and trims it when it already
     * holds five.
     */
    private List<FollowedInfo> followedList;
    /**
     * Null until the first header bind, and markFollowed and markUnfollowed do nothing while it is
     * null.
     */
    Button followButton;
    TextView followCountView;
    /**
     * Stored and returned only; none of the view builders read it.
     */
    private TucaoModel ownerTucao;
    String pendingText;

    /**
     * 初始化头像和内容的DisplayOptions
     */
    public CaoBarDetailAdapter(Context context, List<TucaoModel> tucaoList, CaoBarModel caoBarModel) {

        this.context = context;
        this.tucaoList = tucaoList;
        this.caoBarModel = caoBarModel;
        // A corner radius of 0 keeps content images square, and the default background stands in
        // while loading, on failure and for an empty URL.
        contentOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).showImageOnFail(R.drawable.img_bg_default)
                .showImageOnLoading(R.drawable.img_bg_default).showImageForEmptyUri(R.drawable.img_bg_default).build();
        // A radius of 100 rounds the portraits, with the default portrait drawable as the fallback
        // in each case.
        portraitOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).showImageOnFail(R.drawable.img_portrait_default)
                .showImageOnLoading(R.drawable.img_portrait_default).showImageForEmptyUri(R.drawable.img_portrait_default).build();
        handler = new Handler();
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, shared by every sent row's single
        // image and gif.
        imageCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10 * 1024 * 1024);

    }

    /**
     * Puts the newest follower first. With [a,b,c,d,e], adding f drops e and gives [f,a,b,c,d].
     * The trim runs only at a size of exactly five, and the followed row shows at most five
     * entries either way.
     */
    void addFollowed(FollowedInfo info) {

        int size = followedList.size();
        if (size == 5) {
            followedList.remove(size - 1);
        }
        followedList.add(0, info);
    }

    /**
     * The position argument is not used; the row always shows followedList. Icon i is shown when i
     * is less than the list size, so three followers show icons 1 to 3 and hide icons 4 and 5.
     */
    private View buildFollowedView(View convertView, int position) {

        ImageView[] imageViews = new ImageView[5];
        if (convertView == null) {
            TucaoItemHolder holder = new TucaoItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.caobardetail_followed_item, null);
            holder.icon1 = (ImageView) convertView.findViewById(R.id.caobardetail_followed_icon_1);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.caobardetail_followed_icon_2);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.caobardetail_followed_icon_3);
            holder.icon4 = (ImageView) convertView.findViewById(R.id.caobardetail_followed_icon_4);
            holder.icon5 = (ImageView) convertView.findViewById(R.id.caobardetail_followed_icon_5);
            holder.hintView = (TextView) convertView.findViewById(R.id.caobardetail_followed_hint);
            holder.followedLayout = convertView.findViewById(R.id.caobardetail_followed_layout);
            convertView.setTag(holder);
        }

        TucaoItemHolder tag = (TucaoItemHolder) convertView.getTag();
        imageViews[0] = tag.icon1;
        imageViews[1] = tag.icon2;
        imageViews[2] = tag.icon3;
        imageViews[3] = tag.icon4;
        imageViews[4] = tag.icon5;

        // A null or empty list hides the whole layout and returns before any icon is touched.
        if (followedList == null || followedList.size() <= 0) {
            tag.followedLayout.setVisibility(View.GONE);
            return convertView;
        } else {
            tag.followedLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < imageViews.length; i++) {
            if (i < followedList.size()) {
                CaoBarUtils.showView(imageViews[i]);
                // A null entry keeps its icon visible but starts no portrait load for it.
                if (followedList.get(i) == null) {
                    continue;
                }
                ImageLoader.getInstance().displayImage(followedList.get(i).portraitUrl, imageViews[i], portraitOptions);
            } else {
                CaoBarUtils.hideView(imageViews[i]);
            }
        }
        return convertView;
    }

    /**
     * Chooses the display by picture count. Zero pictures hide both views, one picture goes into
     * the single image view through the shared cache, and two or more fill the grid through a
     * CachedImageAdapter built from the URLs.
     */
    private void bindSendImages(ImageView simpleImageView, NoScrollGridView contentGrid, TucaoSendInfo sendInfo) {

        if (sendInfo == null || sendInfo.picturelist == null || 0 >= sendInfo.picturelist.size()) {
            CaoBarUtils.hideView(simpleImageView);
            CaoBarUtils.hideView(contentGrid);
            return;
        }
        if (sendInfo.picturelist.size() == 1) {
            CaoBarUtils.showView(simpleImageView);
            CaoBarUtils.hideView(contentGrid);
            // Clears any bitmap left from a recycled row before the async load finishes.
            simpleImageView.setImageBitmap(null);
            new BitmapLoadTask(simpleImageView, imageCache).load(sendInfo.picturelist.get(0).picture);
        } else {
            CaoBarUtils.showView(contentGrid);
            CaoBarUtils.hideView(simpleImageView);
            contentGrid.setAdapter(new CachedImageAdapter(context, toPictureUrls(sendInfo.picturelist)));
        }
    }

    private boolean isAdminRole() {

        // roleId 1 counts as admin here and 2 as lord; a null model is neither, so onFollowClick
        // takes the plain-member branch.
        return caoBarModel != null && 1 == caoBarModel.roleId;
    }

    private boolean isLordRole() {

        return caoBarModel != null && 2 == caoBarModel.roleId;
    }

    /**
     * Only the first gif entry is shown. The gif's parent container is toggled, so its surrounding
     * layout disappears too when there is no gif.
     */
    private void bindSendGif(GifImageView gifImage, TucaoSendInfo sendInfo) {

        String gifUrl = null;
        if (sendInfo != null) {
            gifUrl = null == sendInfo.giflist || 0 == sendInfo.giflist.size() ? null : sendInfo.giflist.get(0).picture;
        }
        if (!TextUtils.isEmpty(gifUrl)) {
            CaoBarUtils.showView((View) gifImage.getParent());
            gifImage.setMaxWidth((int) ImageUtils.screenWidthRatio(2));
            // Clears any drawable left from a recycled row before FileBitmapLoadTask loads the
            // gif.
            gifImage.setImageDrawable(null);
            FileBitmapLoadTask task = new FileBitmapLoadTask(gifImage, imageCache);
            task.load(gifUrl);
        } else {
            CaoBarUtils.hideView((View) gifImage.getParent());
        }
    }

    /**
     * Stores the adapter position in each tag so onClick can pass it to the listener.
     */
    private void bindSendActions(DetailHeaderHolder holder, int position) {

        holder.resendDelView.setTag(position);
        holder.resendDelView.setOnClickListener(this);

        holder.resendView.setTag(position);
        holder.resendView.setOnClickListener(this);
    }

    /**
     * A sent item has no comment, report or comment-count controls and no comment block, so all
     * four stay hidden whatever the recycled view showed.
     */
    private void hideSendActions(DetailHeaderHolder holder) {

        holder.commentButton.setVisibility(View.GONE);
        holder.accusationButton.setVisibility(View.GONE);
        holder.countView.setVisibility(View.GONE);
        holder.commentLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses StudioComicsDetailActivity when isGuoManHanhuazhu() holds and ComicDetailActivity
     * otherwise, both keyed by manhuaId; a null model only shows a failure toast.
     */
    private void openComic() {

        if (caoBarModel != null) {
            if (caoBarModel.isGuoManHanhuazhu()) {
                StudioComicsDetailActivity.startById(context, caoBarModel.manhuaId);
            } else {
                ComicDetailActivity.startActivity(context, caoBarModel.manhuaId);
            }
        } else {
            Toast.makeText(context, R.string.to_comics_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A user id of -1 means no login (onFollowClick treats it the same way), so it returns false
     * without scanning. Otherwise it scans followedList linearly for a matching id.
     */
    final boolean isFollowed() {

        long userId = PreferenceManager.getUserID();
        if (userId != -1) {
            for (FollowedInfo info : followedList) {
                if (info.id == userId) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gathers the matches first and removes them afterwards, because removing inside the for-each
     * would throw ConcurrentModificationException. Every duplicate of the current id is removed.
     */
    final void removeFollowed() {

        long userId = PreferenceManager.getUserID();
        List<FollowedInfo> removeList = new ArrayList<FollowedInfo>();
        for (FollowedInfo info : followedList) {
            if (info.id == userId) {
                removeList.add(info);
            }
        }
        followedList.removeAll(removeList);
    }

    /**
     * Besides restyling, it sets the button tag to "Y"; markUnfollowed sets "N", so the tag
     * mirrors the shown state.
     */
    final void markFollowed() {

        if (followButton != null) {
            followButton.setBackgroundResource(R.drawable.btn_followed_selector);
            followButton.setText(CaoBarUtils.getStringById(R.string.caobar_detail_followed));
            followButton.setTextColor(CaoBarUtils.getColorById(R.color.color_519f36));
            followButton.setTag("Y");
        }
    }

    final void markUnfollowed() {

        if (followButton != null) {
            followButton.setBackgroundResource(R.drawable.btn_add_follow_selector);
            followButton.setText(CaoBarUtils.getStringById(R.string.caobar_detail_add_follow));
            followButton.setTextColor(CaoBarUtils.getColorById(R.color.color_36749f));
            followButton.setTag("N");
        }
    }

    /**
     * The button is disabled before any dialog or request starts. When the user already follows
     * ("Y"), a confirmation dialog opens, chosen by role: lord, admin or plain member. When
     * isFollow is null or "N", a follow request with "Y" is sent at once.
     */
    private void onFollowClick() {

        long userId = PreferenceManager.getUserID();
        if (userId == -1) {
            Toast.makeText(context, CaoBarUtils.getStringById(R.string.follow_no_login), Toast.LENGTH_SHORT).show();
        } else {
            followButton.setEnabled(false);
            if (isLordRole()) {
                if ("Y".equals(caoBarModel.isFollow)) {
                    showLordDialog(userId);
                } else if (null == caoBarModel.isFollow || "N".equals(caoBarModel.isFollow)) {
                    requestFollow(userId, "Y");
                }
            } else if (isAdminRole()) {
                if ("Y".equals(caoBarModel.isFollow)) {
                    showAdminDialog(userId);
                } else if (null == caoBarModel.isFollow || "N".equals(caoBarModel.isFollow)) {
                    requestFollow(userId, "Y");
                }
            } else {
                if ("Y".equals(caoBarModel.isFollow)) {
                    showFollowDialog(userId, "N");
                } else if (null == caoBarModel.isFollow || "N".equals(caoBarModel.isFollow)) {
                    requestFollow(userId, "Y");
                }
            }

        }
    }

    public TucaoModel getOwnerTucao() {

        return ownerTucao;
    }

    private void hideView(View v) {

        v.setVisibility(View.GONE);
    }

    /**
     * Loads the bar's iconPath into the header's portrait view. An empty path starts no load, so a
     * recycled header keeps its earlier image.
     */
    private void loadBackground(ImageView backgroundImageView) {

        final String imagePath = caoBarModel.iconPath;
        if (!TextUtils.isEmpty(imagePath)) {
            ImageLoadTask task = new ImageLoadTask(backgroundImageView);
            task.execute(imagePath);
        }
    }

    /**
     * Sent items belong to the logged-in user, so their portrait comes from UserManager rather
     * than the item. With no user info or no URL, the default portrait drawable is shown.
     */
    private void loadUserPortrait(ImageView portrait) {

        UserInfoModel infoModel = UserManager.instance().getUserInfo();
        if (infoModel != null && infoModel.portraitUrl != null) {
            ImageLoader.getInstance().displayImage(infoModel.portraitUrl, portrait, portraitOptions);
        } else {
            portrait.setImageResource(R.drawable.img_portrait_default);
        }
    }

    /**
     * Shown when an admin taps while following. The dialog cannot be dismissed by an outside
     * touch, so the user has to choose a button, and the CommentDeleteDialogListener receives this
     * adapter and the user id.
     */
    private void showAdminDialog(long userId) {

        CommonDialog dialog = new CommonDialog(context, R.style.common_dialog_dim_black);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(context.getString(R.string.admin_notify));
        dialog.setClickListener(new CommentDeleteDialogListener(this, userId));
        dialog.show();
    }

    private void showFollowDialog(long userId, String isFollow) {

        // show() runs before setContentView on the window because AlertDialog installs its own
        // content when first shown; content set earlier would be replaced. The buttons can only be
        // looked up after that.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.tucao_follow_dialog_view);
        Button cancle = (Button) window.findViewById(R.id.dialog_cancle_btn);
        cancle.setOnClickListener(new DialogCancelClickListener(this, dialog));
        Button confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);
        confirm.setOnClickListener(new ConfirmClickListener(this, userId, isFollow, dialog));
    }

    /**
     * The lord counterpart of showAdminDialog, with the lord_notify message and a
     * CommentDeleteConfirmListener.
     */
    private void showLordDialog(long userId) {

        CommonDialog dialog = new CommonDialog(context, R.style.common_dialog_dim_black);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(context.getString(R.string.lord_notify));
        dialog.setClickListener(new CommentDeleteConfirmListener(this, userId));
        dialog.show();
    }

    private void showView(View v) {

        v.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps list order, so three PictureInfo entries give a three-element URL array in the same
     * order for the grid adapter.
     */
    private String[] toPictureUrls(List<PictureInfo> pictureList) {

        String[] pictures = new String[pictureList.size()];
        for (int i = 0; i < pictureList.size(); i++) {
            pictures[i] = pictureList.get(i).picture;
        }
        return pictures;
    }

    /**
     * The user must be logged in; otherwise only a toast appears. The dialog's right button reads
     * as delete, and the listener receives both the adapter position and the clicked view.
     */
    private void confirmDelete(View v, final int position) {

        if (!CaoBarUtils.isLogin(context)) {
            Toast.makeText(context, CaoBarUtils.getStringById(R.string.no_login), Toast.LENGTH_SHORT).show();
        } else {
            CommonDialog dialog = new CommonDialog(context, R.style.common_dialog_dim_black);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(context.getString(R.string.delete_tucao_notify));
            dialog.setRightText(CaoBarUtils.getStringById(R.string.btn_text_delete));
            dialog.setClickListener(new TucaoDeleteDialogListener(this, position, v));
            dialog.show();
        }
    }

    /**
     * Only views of the send type reach this method, so the cast of a recycled convertView's tag
     * to DetailHeaderHolder matches the layout that was inflated.
     */
    private View buildSendView(View convertView, int position) {

        TucaoModel tucao = (TucaoModel) getItem(position);
        TucaoSendInfo sendInfo = tucao.sendInfo;

        DetailHeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.page_caobar_detail_listitem_send, null);
            holder = new DetailHeaderHolder();

            holder.userLayout = (RelativeLayout) convertView.findViewById(R.id.caobar_user_layout);
            holder.sendPortraitView = (ImageView) convertView.findViewById(R.id.caobar_user_portrait);
            holder.nameView = (TextView) convertView.findViewById(R.id.caobar_user_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.caobar_user_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.caobar_content_text);
            holder.gifView = (GifImageView) convertView.findViewById(R.id.caobar_content_gif_iv);
            holder.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.caobar_content_image_gv);
            holder.simpleImageView = (ImageView) convertView.findViewById(R.id.tucao_simple_imageview);

            holder.countView = (TextView) convertView.findViewById(R.id.caobar_count_text);

            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.caobar_comment_layout);

            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.caobar_comment_layout);
            holder.commentButton = (Button) convertView.findViewById(R.id.goto_tucao_comment_btn);
            holder.accusationButton = (Button) convertView.findViewById(R.id.goto_tucao_accusation_btn);

            holder.resendDelView = (TextView) convertView.findViewById(R.id.resend_del);
            holder.resendView = (TextView) convertView.findViewById(R.id.resend_resend);

            convertView.setTag(holder);
        } else {
            holder = (DetailHeaderHolder) convertView.getTag();
        }

        // Uses the stored nickname rather than a field of the item, since the sender is always the
        // current user.
        holder.nameView.setText(PreferenceManager.getUserNick());

        // While sending, the status text is grey and the delete/resend container is hidden. On
        // failure the text turns red and the container shows. Any other state leaves the recycled
        // text and container as they were.
        if (TucaoSendInfo.STATE_SENDING == sendInfo.state) {

            holder.timeView.setText(context.getString(R.string.tucaodetail_sending));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.color_696969));
            View delView = (View) holder.resendDelView.getParent();
            hideView(delView);
        } else if (TucaoSendInfo.STATE_SEND_FAIL == sendInfo.state) {
            holder.timeView.setText(context.getString(R.string.send_fail));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.color_d23143));
            View delView = (View) holder.resendDelView.getParent();
            showView(delView);
        }

        loadUserPortrait(holder.sendPortraitView);

        bindSendActions(holder, position);

        if (!TextUtils.isEmpty(sendInfo.content)) {

            CaoBarUtils.showView(holder.contentView);
            holder.contentView.setText(sendInfo.content);
        } else {
            CaoBarUtils.hideView(holder.contentView);
        }

        bindSendGif(holder.gifView, sendInfo);

        bindSendImages(holder.simpleImageView, holder.imageGrid, sendInfo);

        // This runs last, so the send layout's comment and report controls stay hidden even though
        // the holder found them.
        hideSendActions(holder);
        return convertView;
    }

    /**
     * Binds the header from caoBarModel's name, counts and icon. An isFollow that is neither "Y"
     * nor "N" leaves the button styled as it was.
     */
    private View buildHeaderView(View itemView) {

        CommentViewHolder holder;

        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.caobar_detail_top_layout, null);
            holder = new CommentViewHolder();
            holder.portraitView = (ImageView) itemView.findViewById(R.id.caobar_detail_portrait_iv);
            holder.nameView = (TextView) itemView.findViewById(R.id.caobar_detail_name_tv);
            holder.followCountView = (TextView) itemView.findViewById(R.id.caobar_detail_follow_count_tv);
            holder.tucaoCountView = (TextView) itemView.findViewById(R.id.caobar_detail_tucao_count_tv);
            holder.followButton = (Button) itemView.findViewById(R.id.caobar_detail_follow_btn);
            holder.toComicView = (ImageView) itemView.findViewById(R.id.caobardetail_tocomic);
            itemView.setTag(holder);
        } else {
            holder = (CommentViewHolder) itemView.getTag();
        }

        loadBackground(holder.portraitView);
        holder.followCountView.setText(String.valueOf(caoBarModel.followTotal));
        holder.tucaoCountView.setText(String.valueOf(caoBarModel.tucaoTotal));
        holder.nameView.setText(caoBarModel.caobarName);

        // The adapter keeps references to the header's button and count view, so follow state can
        // be changed later without rebinding the header. They point at whichever header view was
        // bound last, and are set before the state is marked on them.
        followButton = holder.followButton;
        followCountView = holder.followCountView;
        if ("Y".equals(caoBarModel.isFollow)) {
            markFollowed();
        } else if ("N".equals(caoBarModel.isFollow)) {
            markUnfollowed();
        }
        holder.followButton.setOnClickListener(this);

        // The to-comic icon appears only when the model has a manhua id; its click leads to
        // openComic.
        if (caoBarModel != null && caoBarModel.hasManhuaId()) {
            holder.toComicView.setVisibility(View.VISIBLE);
        } else {
            holder.toComicView.setVisibility(View.GONE);
        }
        holder.toComicView.setOnClickListener(this);
        return itemView;
    }

    /**
     * Binds a posted item. The report or delete button depends on whether the item belongs to the
     * current user, and every clickable child gets the adapter position in its tag.
     */
    private View buildTucaoView(View convertView, int position) {

        TucaoModel tucao = (TucaoModel) getItem(position);
        DetailHeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.page_caobar_detail_listitem, null);
            holder = new DetailHeaderHolder();
            holder.userLayout = (RelativeLayout) convertView.findViewById(R.id.caobar_user_layout);
            holder.portraitView = (ImageView) convertView.findViewById(R.id.caobar_user_portrait);
            holder.nameView = (TextView) convertView.findViewById(R.id.caobar_user_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.caobar_user_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.caobar_content_text);
            holder.gifView = (GifImageView) convertView.findViewById(R.id.caobar_content_gif_iv);
            holder.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.caobar_content_image_gv);
            holder.simpleImageView = (ImageView) convertView.findViewById(R.id.tucao_simple_imageview);

            holder.countView = (TextView) convertView.findViewById(R.id.caobar_count_text);

            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.caobar_comment_layout);

            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.caobar_comment_layout);
            holder.commentButton = (Button) convertView.findViewById(R.id.goto_tucao_comment_btn);
            holder.accusationButton = (Button) convertView.findViewById(R.id.goto_tucao_accusation_btn);
            holder.deleteButton = (Button) convertView.findViewById(R.id.delete_tucao_btn);

            convertView.setTag(holder);
        } else {
            holder = (DetailHeaderHolder) convertView.getTag();
        }

        holder.nameView.setText(tucao.nick);
        holder.timeView.setText(tucao.createDate);
        // State "N" replaces the content with the accusation message in grey and hides the count,
        // the gif container, the pictures and the comment block. The portrait and buttons are
        // still bound below.
        if ("N".equals(tucao.state)) {

            CaoBarUtils.showView(holder.contentView);
            holder.contentView.setText(CaoBarUtils.getStringById(R.string.accusation_show_message));
            holder.contentView.setTextColor(CaoBarUtils.getColorById(R.color.color_696969));

            CaoBarUtils.hideView(holder.countView);
            CaoBarUtils.hideView((View) holder.gifView.getParent());
            CaoBarUtils.hideView(holder.simpleImageView);
            CaoBarUtils.hideView(holder.imageGrid);
            CaoBarUtils.hideView(holder.commentLayout);
        } else {

            if (!TextUtils.isEmpty(tucao.content)) {

                CaoBarUtils.showView(holder.contentView);
                holder.contentView.setText(tucao.content);
                // Resets the text colour to dark because a recycled row may still be grey from a
                // reported item.
                holder.contentView.setTextColor(CaoBarUtils.getColorById(R.color.color_333333));
            } else {
                CaoBarUtils.hideView(holder.contentView);
            }

            // The count prompt appears only above five comments; 8 comments shows the prompt
            // formatted with "8", and 5 or fewer hide it.
            if (tucao.commentCount > 5) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(String.format(CaoBarUtils.getStringById(R.string.caobar_count_promt_text),
                        String.valueOf(tucao.commentCount)));
                holder.countView.setTag(position);
                holder.countView.setOnClickListener(this);
            } else {
                holder.countView.setVisibility(View.GONE);
            }

            // Comments are bound only when the list is non-null; a null list hides the block.
            if (null != tucao.comments) {

                TucaoContentHelper.getInstance().bindComments(context, tucao.comments, holder.commentLayout,
                        tucao.commentCount, contentOptions);
                holder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentLayout.setVisibility(View.GONE);
            }

            TucaoContentHelper.getInstance().bindChartlet(context, tucao.chartlets, tucao.mapChartlets, holder.gifView, contentOptions);
            TucaoContentHelper.getInstance().bindPictures(context, holder.simpleImageView, holder.imageGrid, tucao, contentOptions);
        }
        ImageLoader.getInstance().displayImage(tucao.portraitUrl, holder.portraitView, portraitOptions);

        // The owner sees delete instead of report, and the two buttons never show together.
        if (UserManager.instance().isCurrentUser(tucao.accountId)) {
            CaoBarUtils.hideView(holder.accusationButton);
            CaoBarUtils.showView(holder.deleteButton);
        } else {
            CaoBarUtils.hideView(holder.deleteButton);
            CaoBarUtils.showView(holder.accusationButton);
        }

        holder.userLayout.setTag(position);
        holder.userLayout.setOnClickListener(this);

        holder.commentButton.setTag(position);
        holder.commentButton.setOnClickListener(this);

        holder.accusationButton.setTag(position);
        holder.accusationButton.setOnClickListener(this);

        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(this);
        return convertView;
    }

    Handler handler;

    /**
     * Takes an adapter position, not a list index: position 5 removes tucaoList[3], because the
     * header and followed rows occupy positions 0 and 1. It does not call notifyDataSetChanged.
     */
    public void removeTucaoAt(int position) {

        tucaoList.remove(position - 2);
    }

    /**
     * Updates every sent item (type 1) whose createTime matches, using createTime as the item's
     * key. It only changes the model, so the caller has to refresh the list for the new state to
     * show.
     */
    public void updateSendState(long createTime, int state) {

        if (null != tucaoList) {
            for (int i = 0; i < tucaoList.size(); i++) {
                final TucaoModel tucaoModel = tucaoList.get(i);
                if (1 == tucaoModel.type) {
                    TucaoSendInfo info = tucaoModel.sendInfo;
                    if (info.createTime == createTime) {
                        info.state = state;
                    }
                }

            }
        }
    }

    public void setListener(OnItemActionListener listener) {

        this.listener = listener;
    }

    /**
     * Replaces the model that the header, the role checks and requestFollow read; views update on
     * the next bind.
     */
    public void setCaoBarModel(CaoBarModel caoBarModel) {

        this.caoBarModel = caoBarModel;
    }

    /**
     * Inserts at list index 0, which appears at adapter position 2 just below the followed row. A
     * null list ignores the call, and no refresh is triggered.
     */
    public void addTucao(TucaoModel info) {

        if (tucaoList != null) {
            tucaoList.add(0, info);
        }
    }

    /**
     * Stores the given list itself, so addFollowed and removeFollowed change the caller's list.
     */
    public void setFollowedList(List<FollowedInfo> followedList) {

        this.followedList = followedList;
    }

    /**
     * Writes the role only when a model exists and the value differs.
     */
    public void setRoleId(int roleId) {

        if (caoBarModel != null && caoBarModel.roleId != roleId) {
            this.caoBarModel.roleId = roleId;
        }
    }

    public void setOwnerTucao(TucaoModel ownerTucao) {

        this.ownerTucao = ownerTucao;
    }

    /**
     * Unlike addTucao and removeTucaoAt, this one refreshes the list itself.
     */
    public void setTucaoList(List<TucaoModel> tucaoList) {

        this.tucaoList = tucaoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // With a null list only the header row exists, so the count is 1.
        return tucaoList == null ? 1 : tucaoList.size() + 2; // +2的意思是：1(头部的caobardetail_top_layout)，另外一个是caobardetail_followed_layout
    }

    @Override
    public Object getItem(int position) {

        // The result type depends on position: the CaoBarModel at 0, the follower list at 1 and a
        // TucaoModel after that. Callers cast according to the view type.
        return 0 == position ? caoBarModel : 1 == position ? followedList : tucaoList.get(position - 2);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // A null list makes every position a header, which fits getCount returning 1.
        if (tucaoList == null || position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (position == 1) {
            return VIEW_TYPE_FOLLOWED;
        }
        if (tucaoList != null && position < tucaoList.size() + 2) {
            if (1 == tucaoList.get(position - 2).type) {
                return VIEW_TYPE_TUCAO_SEND;
            } else {
                return VIEW_TYPE_TUCAO;
            }

        }
        // Only positions past the end reach this line, and BaseAdapter returns 0 for them.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A type that matches no case returns convertView unchanged.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                convertView = buildHeaderView(convertView);
                break;
            case VIEW_TYPE_TUCAO:
                convertView = buildTucaoView(convertView, position);
                break;
            case VIEW_TYPE_FOLLOWED:
                convertView = buildFollowedView(convertView, position);
                break;
            case VIEW_TYPE_TUCAO_SEND:
                convertView = buildSendView(convertView, position);
                break;

        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {

        return 4;
    }

    /**
     * Tags hold adapter positions. Report and comment clicks pass true as the listener's third
     * argument, while user-area, comment-count, resend and resend-delete clicks pass false.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.caobar_detail_follow_btn:
                onFollowClick();
                break;
            case R.id.caobardetail_tocomic:
                openComic();
                break;
            case R.id.delete_tucao_btn:
                confirmDelete(v, (Integer) v.getTag());
                break;
            case R.id.goto_tucao_accusation_btn:
            case R.id.goto_tucao_comment_btn:
                int tag = (Integer) v.getTag();
                if (listener != null) {
                    listener.onItemAction(v, tag, true);
                }
                break;
            case R.id.caobar_user_layout:
            case R.id.caobar_count_text:
                tag = (Integer) v.getTag();
                if (listener != null) {
                    listener.onItemAction(v, tag, false);
                }
                break;
            case R.id.resend_resend:
                tag = (Integer) v.getTag();
                if (listener != null) {
                    listener.onItemAction(v, tag, false);
                }
                break;
            case R.id.resend_del:
                tag = (Integer) v.getTag();
                if (listener != null) {
                    listener.onItemAction(v, tag, false);
                }
                break;

        }
    }

    /**
     * Sends the user id, the bar id and the wanted follow state ("Y" or "N"); the reply goes to a
     * FollowRequestListener built on this adapter.
     */
    void requestFollow(final long userId, final String isFollow) {

        CaoBarFollowApi.requestFollow(userId, caoBarModel.caobarId, isFollow, new FollowRequestListener(this));
    }
}
