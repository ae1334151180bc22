/*
 * Serializable gender value: an id code string, per its comment m or f, plus a name.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class Gender implements Serializable{

    private static final long serialVersionUID = 1L;
    
    /**
     * m男, f女
     */
    public String id;
    
    public String name;
}
