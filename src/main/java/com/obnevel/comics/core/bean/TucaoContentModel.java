/*
 * Serializable tucao with its author, content, date, owning caobarId, a TucaoComment list, and
 * three string arrays. commentCount is a separate field, so nothing ties it to the list's size.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class TucaoContentModel implements Serializable{
                   
    private static final long serialVersionUID = 1L;

    public int tucaoId;
    
    public int accountId;
    
    public String nick;
    
    public String content;
    
    public String createDate;
    
    public List<TucaoComment> comments;
    
    public String portraitUrl;
    
    public int commentCount;
    
    public String[] chartlets;
    
    public String[] mapPictrues;

    public String[] pictures;
    
    public int caobarId;
    public String state;
}
