/*
 * Serializable user entry with an int id, a portrait URL string and a nickname.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class FollowedInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    
    public String portraitUrl;
    
    public String nick;

}
