package com.obnevel.comics.caobar.followedperson.bean;

import java.io.Serializable;

/**
 * 关注的人的一个条目 的数据结构
 * 
 */
public class FollowedPersonContent implements Serializable {

    /**
     * Stored in roleId; the adapter compares against these values.
     */
    public static final int ROLE_LORD = 2;// 主人
    public static final int ROLE_ADMIN = 1;// 管理员
    public static final int ROLE_NORMAL = 0;// 一般成员
    private static final long serialVersionUID = 1L;
    public long id;// 用户ID
    public String nick;// 用户昵称
    public String portraitUrl;// 用户头像地址

    /**
     * 0普通成员 1管理员 2吧主
     */
    public int roleId;

}
