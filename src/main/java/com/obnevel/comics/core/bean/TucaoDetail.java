/*
 * Serializable tucao record that also carries its album's id, name and icon path, a TucaoComment
 * list, three string arrays, an author id, an int type and a state string.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class TucaoDetail implements Serializable{
                   
    private static final long serialVersionUID = 1L;

    public int tucaoId;
    
    public int caobarId;
    
    public String caobarName;
    
    public String content;
    
    public String createDate;
    
    public List<TucaoComment> comments;

    public String iconPath;
    
    public String[] chartlets;
    
    public String[] mapPictrues;
    
    public String[] pictures;
    
    public int accountId;
    public int type;
    public String state;
}
