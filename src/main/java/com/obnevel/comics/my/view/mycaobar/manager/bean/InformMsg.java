/*
 * Serializable record of content, nick and creation date strings, with no behavior of its own.
 */
package com.obnevel.comics.my.view.mycaobar.manager.bean;

import java.io.Serializable;

/**
 * 被踢人员、成功撤销人员 信息实体  公用
 */
public class InformMsg implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String content;
	public String nick;
	public String createDate;

}
