package com.obnevel.comics.caobar.followedperson.bean;

import com.obnevel.comics.core.manage.PreferenceManager;

public class RoleBean {

    /**
     * An applyState equal to this marks a pending admin application.
     */
    public static final int APPLY_ADMIN_STATE = 7;

    public int applyState;

    public int roleId;

    /**
     * 最多的管理员数量
     */
    public static final int MAX_ADMIN_COUNT = 5;

    /**
     * 剩余的管理员空缺数量
     */
    public int adminVacancyTotal;

    /**
     * 是否存在吧主
     */
    public boolean isExistOwner;

    /**
     * 是否当前用户可以申请成管理员 （申请管理员的按钮是否显示）
     */
    public boolean canDoAdmin() {
        // Only a positive count enables applying; zero or a count pushed below zero does not.
        return adminVacancyTotal > 0;
    }

    /**
     * 是否当前用户可以申请吧主 （申请吧主的按钮是否显示）
     */
    public boolean canDoLord() {
        return !isExistOwner;
    }

    /**
     * 判断是否正在申请<br>
     * 通过申请状态，判断当前用户是否正在申请管理员，
     */
    public boolean isApplaying() {
        return APPLY_ADMIN_STATE == applyState;
    }

    /**
     * 判断某个用户ID是否是当前用户
     * 
     * @param userId 用户的ID<br>
     *            某条数据的用户ID{@link FollowedPersonContent#id}
     * @return 是否当前用户
     */
    public boolean isCurrentUser(long userId) {
        // Compares with the ID stored for the signed-in user.
        return PreferenceManager.getUserID() == userId;
    }
}
