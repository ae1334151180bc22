/*
 * Mutable record for one DRAFT_DB row, read and written by DraftDBDao. All nine fields are boxed
 * types or String, so each can be null, and DraftDBDao stores a null field as a NULL column.
 */
package com.obnevel.comics.my.db.draft;

public class DraftDBItem {
	private Long id;
	private Long userId;
	private Integer sendState;
	private String userIcon;
	private String userName;
	private String timeOrState;
	private String content;
	private String gifPath;
	private String picturePath;
	
	/**
	 * Plain int values; this class stores sendState as a nullable Integer and never reads these
	 * itself.
	 */
	public static int STATE_SENDING = 0;
	public static int STATE_SENT = 1;
	public static int STATE_FAILED = 2;
	
	/**
	 * Leaves every field null; bound as is, such an item writes NULL to all nine columns, id
	 * included.
	 */
	public DraftDBItem() {
		super();
	}

	/**
	 * Parameter order follows column ordinals 0 to 8, which readDraftItem depends on when it
	 * passes cursor values by position.
	 */
	public DraftDBItem(Long id, Long userId, Integer sendState,
			String userIcon, String userName, String timeOrState,
			String content, String gifPath, String picturePath) {
		super();
		this.id = id;
		this.userId = userId;
		this.sendState = sendState;
		this.userIcon = userIcon;
		this.userName = userName;
		this.timeOrState = timeOrState;
		this.content = content;
		this.gifPath = gifPath;
		this.picturePath = picturePath;
	}

	public Long getId() {
		return id;
	}

	public void setSendState(Integer sendState) {
		this.sendState = sendState;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getSendState() {
		return sendState;
	}

	public void setTimeOrState(String timeOrState) {
		this.timeOrState = timeOrState;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setGifPath(String gifPath) {
		this.gifPath = gifPath;
	}

	public String getTimeOrState() {
		return timeOrState;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getContent() {
		return content;
	}

	public String getGifPath() {
		return gifPath;
	}

	public String getPicturePath() {
		return picturePath;
	}
}
