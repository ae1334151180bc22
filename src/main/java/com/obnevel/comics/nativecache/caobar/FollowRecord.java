/*
 * Holds one cached followed post, written by CaoBarCacheManager.saveTucao and read back in
 * loadFollows. Its accountId and createDate are joined into the key that ties the post to its
 * caobar, picture and comment rows. The image fields hold local file paths rather than remote
 * URLs.
 */
package com.obnevel.comics.nativecache.caobar;

/**
 * Cached followed tucao entry.
 */
public class FollowRecord {

    /**
     * loadFollows sorts by this column in ascending order.
     */
    private Long id;
    /**
     * Owning user; loadFollows, deleteFollow and clearUserData filter on it.
     */
    private Long userId;
    private Integer tucaoId;
    private Integer caobarId;
    /**
     * Concatenated with createDate to form the join key, e.g. 42 and "t1" give "42t1". Changing
     * either value orphans the post's other rows.
     */
    private Integer accountId;
    private String nick;
    /**
     * Holds the absolute path of the portrait's disk-cache file, or an empty string when the post
     * had no portrait; loadFollows wraps it as a file URI.
     */
    private String portraitUrl;
    private String createDate;
    private String extra;
    /**
     * Copied from the model when saved; it is not recomputed from the stored comment rows.
     */
    private Integer commentCount;
    private String content;
    /**
     * Holds the CaoBarUtils.tempImagePath result for the first map chartlet, or null when there
     * was none.
     */
    private String mapChartletPath;
    /**
     * Holds the first chartlet exactly as received; it is not converted to a disk-cache path.
     */
    private String chartletPath;
    /**
     * Copied to and from the model as text, with no check on its value.
     */
    private String state;

    public FollowRecord() {
    }

    /**
     * Assigns every field in declaration order. Several neighbouring parameters share a type, so
     * swapped arguments still compile but fill the wrong columns.
     */
    public FollowRecord(Long id, Long userId, Integer tucaoId, Integer caobarId, Integer accountId, String nick, String portraitUrl, String createDate, String extra, Integer commentCount, String content, String mapChartletPath, String chartletPath, String state) {
        this.id = id;
        this.userId = userId;
        this.tucaoId = tucaoId;
        this.caobarId = caobarId;
        this.accountId = accountId;
        this.nick = nick;
        this.portraitUrl = portraitUrl;
        this.createDate = createDate;
        this.extra = extra;
        this.commentCount = commentCount;
        this.content = content;
        this.mapChartletPath = mapChartletPath;
        this.chartletPath = chartletPath;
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

    public Integer getTucaoId() {
        return tucaoId;
    }

    public void setTucaoId(Integer tucaoId) {
        this.tucaoId = tucaoId;
    }

    public Integer getCaobarId() {
        return caobarId;
    }

    public void setCaobarId(Integer caobarId) {
        this.caobarId = caobarId;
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

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMapChartletPath() {
        return mapChartletPath;
    }

    public void setMapChartletPath(String mapChartletPath) {
        this.mapChartletPath = mapChartletPath;
    }

    public String getChartletPath() {
        return chartletPath;
    }

    public void setChartletPath(String chartletPath) {
        this.chartletPath = chartletPath;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
