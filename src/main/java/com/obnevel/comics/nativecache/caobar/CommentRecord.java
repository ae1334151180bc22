/*
 * Plain holder for one cached comment row, filled by CaoBarCacheManager.saveComment and read back
 * in loadComments. Every field is a boxed type, so any column can hold null, and the manager never
 * sets id, so new rows start with a null id.
 */
package com.obnevel.comics.nativecache.caobar;

/**
 * Cached comment entry.
 */
public class CommentRecord {

    private Long id;
    /**
     * Owning user; every comment query and delete in the manager filters on this value.
     */
    private Long userId;
    /**
     * The manager's deleteComments matches this value together with the user and the key, so one
     * comment can be removed.
     */
    private Integer commentId;
    private Integer tucaoId;
    private Integer accountId;
    private String nick;
    /**
     * Kept as the text received from the model; it is never parsed.
     */
    private String createDate;
    private String content;
    private Boolean flag;
    /**
     * Holds the CaoBarUtils.tempImagePath result for the first map chartlet, or null when the
     * comment had none.
     */
    private String mapChartletPath;
    /**
     * Join key shared with the comment's post, e.g. "42t1". The manager matches this value through
     * CommentDBDao.Properties.connectKey.
     */
    private String key;

    public CommentRecord() {
    }

    /**
     * Assigns every field in declaration order. Several neighbouring parameters share a type, so
     * swapped arguments still compile but fill the wrong columns.
     */
    public CommentRecord(Long id, Long userId, Integer commentId, Integer tucaoId, Integer accountId, String nick, String createDate, String content, Boolean flag, String mapChartletPath, String key) {
        this.id = id;
        this.userId = userId;
        this.commentId = commentId;
        this.tucaoId = tucaoId;
        this.accountId = accountId;
        this.nick = nick;
        this.createDate = createDate;
        this.content = content;
        this.flag = flag;
        this.mapChartletPath = mapChartletPath;
        this.key = key;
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

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public Integer getTucaoId() {
        return tucaoId;
    }

    public void setTucaoId(Integer tucaoId) {
        this.tucaoId = tucaoId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public String getMapChartletPath() {
        return mapChartletPath;
    }

    public void setMapChartletPath(String mapChartletPath) {
        this.mapChartletPath = mapChartletPath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
