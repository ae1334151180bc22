package com.obnevel.comics.nativecache.caobar;

/**
 * Cached caobar entry, linked to its follow by key and told apart by type.
 */
public class CaoBarRecord {

    private Long id;
    private Long userId;
    private Integer caobarId;
    private String caobarName;
    private String iconPath;
    private String followTotal;
    private String tucaoTotal;
    private String key;
    private String type;
    private String message;
    private String state;

    public CaoBarRecord() {
    }

    public CaoBarRecord(Long id, Long userId, Integer caobarId, String caobarName, String iconPath, String followTotal, String tucaoTotal, String key, String type, String message, String state) {
        this.id = id;
        this.userId = userId;
        this.caobarId = caobarId;
        this.caobarName = caobarName;
        this.iconPath = iconPath;
        this.followTotal = followTotal;
        this.tucaoTotal = tucaoTotal;
        this.key = key;
        this.type = type;
        this.message = message;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getCaobarId() {
        return caobarId;
    }

    public void setCaobarId(Integer caobarId) {
        this.caobarId = caobarId;
    }

    public String getCaobarName() {
        return caobarName;
    }

    public void setCaobarName(String caobarName) {
        this.caobarName = caobarName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getFollowTotal() {
        return followTotal;
    }

    public void setFollowTotal(String followTotal) {
        this.followTotal = followTotal;
    }

    public String getTucaoTotal() {
        return tucaoTotal;
    }

    public void setTucaoTotal(String tucaoTotal) {
        this.tucaoTotal = tucaoTotal;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
