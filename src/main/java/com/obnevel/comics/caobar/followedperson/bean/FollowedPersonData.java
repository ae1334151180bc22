/*
 * Holds the followed-people response payload: the list of people with their roles, plus the
 * current user's apply state, role, owner flag, remaining admin slots and the total count.
 */
package com.obnevel.comics.caobar.followedperson.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的人的内容类
 * 
 */
public class FollowedPersonData implements Serializable {
    private static final long serialVersionUID = 1L;
    public int applyState;

    /**
     * 0普通成员 1管理员 2吧主
     */
    public int roleId;

    /**
     * true:存在吧主 false:不存在吧主
     */
    public boolean isExistOwner;

    /**
     * 剩余几个管理员名额
     */
    public int adminVacancyTotal;

    /**
     * 关注的人的总数
     */
    public int total;

    /**
     * 关注的人
     */
    public List<FollowedPersonContent> content;

}
