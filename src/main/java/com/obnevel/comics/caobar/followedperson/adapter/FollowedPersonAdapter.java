/*
 * Fills a member list in which each row shows a portrait, a nickname and a role-dependent action
 * label, and reports label taps to a listener. The rows come from initData or addData, and the
 * current user's role state comes from setRoleBean. getView binds each row, and setState picks
 * which of the four labels (apply, state, type, relieve) to show from the row's roleId, whether
 * the row is the current user, and the RoleBean counters. The public mutators change the row
 * objects and the RoleBean in place but never call notifyDataSetChanged, so the caller must
 * refresh the list afterwards.
 */
package com.obnevel.comics.caobar.followedperson.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.otheruser.UserManagerActivity;
import com.obnevel.comics.caobar.followedperson.bean.FollowedPersonContent;
import com.obnevel.comics.caobar.followedperson.bean.RoleBean;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.wdq.sdfknvbhg.R;

import java.util.List;

/**
 * 关注的人的适配器
 * 
 */
public class FollowedPersonAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read strings and colors, and start UserManagerActivity.
     */
    Context mContext;
    /**
     * Stays null until initData or addData is called; until then getCount reports 0.
     */
    private List<FollowedPersonContent> data;
    /**
     * Holds the current user's role, apply state and vacancy counters; while it is null, every row
     * is treated as another user's and the current-user actions stay hidden.
     */
    private RoleBean mRoleBean;
    private DisplayImageOptions mRoundedDisplayImageOptions;
    /**
     * Package-private so that OnButtonClick can read it; while it is null, taps on apply and
     * relieve do nothing.
     */
    OnFunctionButtonClick mOnFunctionButtonClick;

    /**
     * Builds the image options once so every row reuses them.
     */
    public FollowedPersonAdapter(Context context) {
        mContext = context;
        initImageOptions();
    }

    /**
     * Works out at tap time what the apply label stood for, using the same conditions as
     * showCurrentUserNormal and showCurrentUserAdmin; the literals 0 and 1 match ROLE_NORMAL and
     * ROLE_ADMIN. For example, a roleId 0 row for the current user with applyState 0 and
     * adminVacancyTotal 2 gives TYPE_APPLY_ADMIN (1). A relieve tap on another admin's row gives
     * 0, so the listener has to tell the buttons apart by the view.
     */
    final int getCurrentButtonType(int position) {
        FollowedPersonContent batchPerson = (FollowedPersonContent) getItem(position);
        int type = 0;
        if (batchPerson.roleId == 0) {
            if (isCurrentUser(batchPerson.id) && mRoleBean != null && !mRoleBean.isApplaying() && mRoleBean.canDoAdmin()) {
                type = OnFunctionButtonClick.TYPE_APPLY_ADMIN;
            }
        } else if (batchPerson.roleId == 1) {
            if (isCurrentUser(batchPerson.id) && mRoleBean != null && mRoleBean.canDoLord()) {
                type = OnFunctionButtonClick.TYPE_GET_LORD;
            }
        }
        return type;
    }

    /**
     * Replaces the portrait's listener on every bind, so a recycled row opens the person now
     * shown; the id is cast to int, so the upper bits of a larger id are dropped.
     */
    private void gotoUser(ImageView imageView, final FollowedPersonContent content) {
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent toUserManager = new Intent(mContext, UserManagerActivity.class);
                toUserManager.putExtra("userName", content.nick);
                toUserManager.putExtra("accountId", (int) content.id);
                mContext.startActivity(toUserManager);
            }
        });

    }

    /**
     * Rows are recycled, so every state path sets all four labels' visibility explicitly instead
     * of relying on the previous row's state.
     */
    private void hiddenButton(ViewHolder viewHolder) {
        viewHolder.apply.setVisibility(View.GONE);
        viewHolder.state.setVisibility(View.GONE);
        viewHolder.type.setVisibility(View.GONE);
        viewHolder.relieve.setVisibility(View.GONE);
    }

    /**
     * A corner radius of 100 rounds the portrait, and the default portrait is shown while loading,
     * on failure and for an empty URL.
     */
    private void initImageOptions() {
        // 用户头像的 图片选项
        mRoundedDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(100))
                .showImageOnFail(R.drawable.img_portrait_default)
                .showImageOnLoading(R.drawable.img_portrait_default)
                .showImageForEmptyUri(R.drawable.img_portrait_default)
                .build();
    }

    private boolean isCurrentUser(long userId) {
        return mRoleBean != null && mRoleBean.isCurrentUser(userId);
    }

    /**
     * Returns true only when an owner exists, the current user holds the lord role, and row 0 is
     * that user as lord; this relies on setLordState moving the lord to index 0. For example, with
     * isExistOwner true, roleId 2 and row 0 having roleId 2 and the stored user id, the method
     * returns true.
     */
    private boolean isShowRelieveBtn() {
        if (mRoleBean != null && mRoleBean.isExistOwner) {
            FollowedPersonContent content = (FollowedPersonContent) getItem(0);
            if (content.roleId == mRoleBean.roleId && mRoleBean.roleId == FollowedPersonContent.ROLE_LORD && content.id == PreferenceManager.getUserID()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A roleId other than 0, 1 or 2 matches no branch, so a recycled row keeps whatever labels it
     * showed before.
     */
    private void setState(int roleId, long userId, ViewHolder viewHolder) {
        if (roleId == FollowedPersonContent.ROLE_NORMAL) {
            if (isCurrentUser(userId)) {
                showCurrentUserNormal(viewHolder);
            } else {
                hiddenButton(viewHolder);
            }
        } else if (roleId == FollowedPersonContent.ROLE_ADMIN) {
            if (isCurrentUser(userId)) {
                showCurrentUserAdmin(viewHolder);
            } else {
                // showTypeButton resets the type label to grey with no background before the admin
                // text is set.
                showTypeButton(viewHolder);// 显示type按钮
                showAdmin(viewHolder);// 显示管理员的按钮
                if (isShowRelieveBtn()) {
                    // 这里还需要判断是否显示解除按钮
                    viewHolder.relieve.setVisibility(View.VISIBLE);
                    // On the relieve path these lines override the grey style with a white
                    // background and green text; showTypeButton clears both again on the next
                    // bind.
                    viewHolder.type.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
                    viewHolder.type.setTextColor(CaoBarUtils.getColorById(R.color.color_519f36));
                }
            }
        } else if (roleId == FollowedPersonContent.ROLE_LORD) {
            if (isCurrentUser(userId)) {
                showCurrentUserLord(viewHolder);
            } else {
                showTypeButton(viewHolder);
                showLord(viewHolder);
            }
        }
    }

    /**
     * Sets only the text; the caller must already have made the type label visible.
     */
    private void showAdmin(ViewHolder viewHolder) {
        viewHolder.type.setText(mContext.getString(R.string.followedperson_admin));
    }

    /**
     * Shows exactly one of the four labels; showState and showTypeButton follow the same pattern
     * for their own label.
     */
    private void showApplyButton(ViewHolder viewHolder) {
        viewHolder.apply.setVisibility(View.VISIBLE);
        viewHolder.state.setVisibility(View.GONE);
        viewHolder.type.setVisibility(View.GONE);
        viewHolder.relieve.setVisibility(View.GONE);
    }

    /**
     * An admin who is the current user is offered the claim-creator action only while no owner
     * exists; otherwise they see the plain admin label.
     */
    private void showCurrentUserAdmin(ViewHolder viewHolder) {
        if (mRoleBean != null) {
            if (mRoleBean.canDoLord()) {
                showApplyButton(viewHolder);
                viewHolder.apply.setText(mContext.getString(R.string.followedperson_get_creator));
            } else {
                showTypeButton(viewHolder);
                showAdmin(viewHolder);
            }
        } else {
            hiddenButton(viewHolder);
        }
    }

    /**
     * A lord sees the same label whether or not the row is the current user.
     */
    private void showCurrentUserLord(ViewHolder viewHolder) {
        showTypeButton(viewHolder);
        showLord(viewHolder);
    }

    /**
     * The current normal user sees, in order of priority, the waiting label while applying, the
     * apply-admin label while vacancies remain, or nothing.
     */
    private void showCurrentUserNormal(ViewHolder viewHolder) {
        if (mRoleBean != null) {
            if (mRoleBean.isApplaying()) {
                showState(viewHolder);
                viewHolder.state.setText(mContext.getString(R.string.followedperson_waiting));
            } else {
                if (mRoleBean.canDoAdmin()) {
                    showApplyButton(viewHolder);
                    viewHolder.apply.setText(mContext.getString(R.string.followedperson_applay_admin));
                } else {
                    hiddenButton(viewHolder);
                }
            }
        } else {
            hiddenButton(viewHolder);
        }
    }

    private void showLord(ViewHolder viewHolder) {
        viewHolder.type.setText(mContext.getString(R.string.followedperson_creator));
    }

    private void showState(ViewHolder viewHolder) {
        viewHolder.apply.setVisibility(View.GONE);
        viewHolder.state.setVisibility(View.VISIBLE);
        viewHolder.type.setVisibility(View.GONE);
        viewHolder.relieve.setVisibility(View.GONE);
    }

    private void showTypeButton(ViewHolder viewHolder) {
        viewHolder.apply.setVisibility(View.GONE);
        viewHolder.state.setVisibility(View.GONE);
        viewHolder.type.setVisibility(View.VISIBLE);
        viewHolder.relieve.setVisibility(View.GONE);
        // Clearing the background removes a white background left by the relieve path on a
        // recycled row.
        viewHolder.type.setBackgroundDrawable(null);
        viewHolder.type.setTextColor(CaoBarUtils.getColorById(R.color.color_999999));
    }

    /**
     * The first call keeps the caller's list itself, and later calls append into that same list
     * object.
     */
    public void addData(List<FollowedPersonContent> data) {
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no data has been set; a position outside the list throws instead.
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    /**
     * Unlike getItem, this also returns null for an empty list.
     */
    public FollowedPersonContent getPerson(int index) {
        return data != null && data.size() != 0 ? data.get(index) : null;
    }

    public RoleBean getRoleBean() {
        return mRoleBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.followedperson_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.followedperson_item_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.followedperson_item_name);
            viewHolder.apply = (TextView) convertView.findViewById(R.id.followedperson_item_apply);
            viewHolder.state = (TextView) convertView.findViewById(R.id.followedperson_item_state);
            viewHolder.type = (TextView) convertView.findViewById(R.id.followedperson_item_type);
            viewHolder.relieve = (TextView) convertView.findViewById(R.id.followedperson_item_relieve);
            convertView.setTag(viewHolder);
        }
        FollowedPersonContent batchPerson = (FollowedPersonContent) getItem(position); // 该项的用户数据
        // The holder is read back from the tag for both newly inflated and recycled views.
        viewHolder = (ViewHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage(batchPerson.portraitUrl, viewHolder.icon, mRoundedDisplayImageOptions); // 用户头像
        viewHolder.name.setText(batchPerson.nick);// 用户昵称

        // New listeners capture this position on each bind; the button type is computed only when
        // the label is tapped.
        viewHolder.apply.setOnClickListener(new OnButtonClick(this, position));
        viewHolder.relieve.setOnClickListener(new OnButtonClick(this, position));
        setState(batchPerson.roleId, batchPerson.id, viewHolder); // 根据角色和id来设置状态

        // 设置点击用户跳转到用户管理界面
        gotoUser(viewHolder.icon, batchPerson);
        return convertView;
    }

    /**
     * Replaces the list reference rather than appending, unlike addData.
     */
    public void initData(List<FollowedPersonContent> data) {
        this.data = data;
    }

    /**
     * Marks the row as a normal member and frees one admin slot; RoleBean.roleId is left
     * unchanged.
     */
    public void removeAdmin(int index) {
        FollowedPersonContent batchPerson = data.get(index);
        batchPerson.roleId = FollowedPersonContent.ROLE_NORMAL;
        if (mRoleBean != null) {
            mRoleBean.adminVacancyTotal++;
        }
    }

    /**
     * Sets both the row and the current user's RoleBean to admin and takes one vacancy, so
     * canDoAdmin turns false once the count reaches 0.
     */
    public void setAdminRoleId(int position) {
        FollowedPersonContent batchPerson = (FollowedPersonContent) getItem(position);
        batchPerson.roleId = FollowedPersonContent.ROLE_ADMIN;
        if (mRoleBean != null) {
            mRoleBean.roleId = FollowedPersonContent.ROLE_ADMIN;
            mRoleBean.adminVacancyTotal--;
        }
    }

    /**
     * Moves the row to index 0, shifting the rows before it down by one; for example, index 4
     * becomes 0 and rows 0 to 3 become 1 to 4. It then records that an owner exists, the current
     * user is lord, and one admin slot is free.
     */
    public void setLordState(int index) {
        FollowedPersonContent batchPerson = (FollowedPersonContent) getItem(index);
        batchPerson.roleId = FollowedPersonContent.ROLE_LORD;
        data.remove(index);
        data.add(0, batchPerson);
        if (mRoleBean != null) {
            mRoleBean.isExistOwner = true;
            mRoleBean.adminVacancyTotal++;
            mRoleBean.roleId = FollowedPersonContent.ROLE_LORD;
        }
    }

    public void setOnFunctionButtonClick(OnFunctionButtonClick onFunctionButtonClick) {
        this.mOnFunctionButtonClick = onFunctionButtonClick;
    }

    public void setRoleBean(RoleBean roleBean) {
        mRoleBean = roleBean;
    }

    /**
     * After this call, the current normal user's row shows the waiting label and
     * getCurrentButtonType returns 0 for it.
     */
    public void setWaitApplyState() {
        if (mRoleBean != null) {
            mRoleBean.applyState = RoleBean.APPLY_ADMIN_STATE;
        }
    }

    /**
     * A static class with an explicit adapter reference, so the listener reads the adapter's
     * current listener and RoleBean at tap time.
     */
    static class OnButtonClick implements OnClickListener {

        final FollowedPersonAdapter adapter;
        private int position;

        public OnButtonClick(FollowedPersonAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (adapter.mOnFunctionButtonClick != null) {
                adapter.mOnFunctionButtonClick.onClick(v, adapter.getCurrentButtonType(position), position);
            }
        }

    }

    /**
     * Caches the row's child views in the row's tag so that findViewById runs only once, when the
     * row is inflated.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView apply;
        TextView state;
        TextView type;
        TextView relieve;
    }

    /**
     * The type passed to onClick is 0 when the tap matches neither constant.
     */
    public interface OnFunctionButtonClick {
        public static int TYPE_APPLY_ADMIN = 1;
        public static int TYPE_GET_LORD = 2;

        void onClick(View view, int type, int index);
    }
}
