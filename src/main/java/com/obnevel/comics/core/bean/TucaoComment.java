/*
 * Serializable comment record under a tucao. It holds the author's id, nick and portrait, the
 * content, date, comment id, chartlet arrays, type and state, and a reply target given by
 * toaccountId and toNick.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class TucaoComment implements Serializable{
                   
    private static final long serialVersionUID = 1L;

    public int tucaoId;
    
    public int accountId;
    
    public String nick;
    
    public String content;
    
    public String message;
    
    public String createDate;
    
    public int commentId;
    
    public String portraitUrl;

    public String[] chartlets;
    
    public String[] mapChartlets;
    public String type;
    public int toaccountId;
    public String toNick;
    public String state;
}
