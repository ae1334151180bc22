/*
 * Holds one cached picture row: a path plus the join key that ties it to a post. It is written by
 * CaoBarCacheManager.savePicture and read by loadPictures. A key containing "map" marks a map
 * picture, whose path was converted to a disk-cache file.
 */
package com.obnevel.comics.nativecache.caobar;

/**
 * Cached picture entry.
 */
public class PictureRecord {

    private Long id;
    /**
     * Owning user; loadPictures and clearPictures filter on it.
     */
    private Long userId;
    private Integer kind;
    /**
     * Null when the source path was empty or null; otherwise a plain path or, for map keys, the
     * converted disk-cache path.
     */
    private String picturePath;
    /**
     * Either the post key, e.g. "42t1", or that key prefixed with "map", e.g. "map42t1".
     */
    private String key;
    private String extra;

    public PictureRecord() {
    }

    /**
     * Assigns every field in declaration order. Several neighbouring parameters share a type, so
     * swapped arguments still compile but fill the wrong columns.
     */
    public PictureRecord(Long id, Long userId, Integer kind, String picturePath, String key, String extra) {
        this.id = id;
        this.userId = userId;
        this.kind = kind;
        this.picturePath = picturePath;
        this.key = key;
        this.extra = extra;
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

    public Integer getKind() {
        return kind;
    }

    public void setKind(Integer kind) {
        this.kind = kind;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
