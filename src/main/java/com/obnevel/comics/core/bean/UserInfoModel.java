/*
 * Serializable user profile: id, nick, portrait and portraitUrl strings, a session string,
 * birthday as a long, an Area and a Gender.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class UserInfoModel implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public int id;

    public String nick;

    public String portrait;

    public String session;

    public String portraitUrl;

    public long birthday;
    
    public Area area;
    
    public Gender sex;
}
