/*
 * Serializable single reply: ids for tucao, comment and dialogue, the author and the reply target,
 * content, date, chartlets, type and state.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class TucaoDialogue implements Serializable{
                   
    private static final long serialVersionUID = 1L;

    public int tucaoId;
    public int accountId;
    public String nick;
    public String content;
    public String createDate;
    public int commentId;
    public String[] chartlets;
    public int type;
    public String state;
    public int dialogueId;
    public int toaccountId;
    public String toNick;
}
