/*
 * Wraps the followed-people payload in the shared MapBase response type.
 */
package com.obnevel.comics.caobar.followedperson.bean;

import com.obnevel.comics.core.mapping.MapBase;

/**
 * 关注的人的返回类
 * 
 */
public class FollowedPersonRes extends MapBase {
    private static final long serialVersionUID = 1L;
    public FollowedPersonData data;

}
