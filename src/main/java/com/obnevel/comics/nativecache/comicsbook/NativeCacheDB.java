/*
 * Plain data holder for one row of the cache table, with fourteen fields, one per column. The DAO
 * fills it through the fourteen-argument constructor or through the setters when reading a cursor,
 * and reads it through the getters when binding a statement. NativeCacheManager copies values
 * between it and NativeCacheEntry.
 */
package com.obnevel.comics.nativecache.comicsbook;

/**
 * Entity mapped to table "native_cache_db".
 * 
 */
public class NativeCacheDB {

    /**
     * Row key. It stays null on a new object until an insert, after which the DAO writes the
     * generated row id back here. A null id is not bound, so SQLite assigns one.
     */
    private Long id;
    private Integer cacheId;
    /**
     * Owner of the row; NativeCacheManager adds a condition on it to every query, count and
     * delete.
     */
    private Long userId;
    private String name;
    private String author;
    private Integer origin;
    private String picture;
    private String latest;
    /**
     * Kept as text, not a number, to match the TEXT column COUNT.
     */
    private String count;
    private Integer studioId;
    private String studioName;
    private String studioPortrait;
    private String state;
    /**
     * Category string that NativeCacheManager matches together with userId to select rows.
     */
    private String type;
    /**
     * Used by NativeCacheManager's insert path, which then fills fields through the setters.
     */
    public NativeCacheDB() {
    }
    
    /**
     * Argument order follows column offsets 0 to 13, which readEntity relies on when it passes
     * cursor values by position.
     */
    public NativeCacheDB(Long id, Integer cacheId, Long userId, String name, String author, Integer origin, String picture, String latest, String count, Integer studioId, String studioName, String studioPortrait, String state, String type) {
        this.id = id;
        this.cacheId = cacheId;
        this.userId = userId;
        this.name = name;
        this.author = author;
        this.origin = origin;
        this.picture = picture;
        this.latest = latest;
        this.count = count;
        this.studioId = studioId;
        this.studioName = studioName;
        this.studioPortrait = studioPortrait;
        this.state = state;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setCacheId(Integer cacheId) {
        this.cacheId = cacheId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCacheId() {
        return cacheId;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Long getUserId() {
        return userId;
    }

    public void setStudioId(Integer studioId) {
        this.studioId = studioId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public String getAuthor() {
        return author;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Integer getOrigin() {
        return origin;
    }

    public void setStudioName(String studioName) {
        this.studioName = studioName;
    }

    public String getPicture() {
        return picture;
    }

    public void setStudioPortrait(String studioPortrait) {
        this.studioPortrait = studioPortrait;
    }

    public String getLatest() {
        return latest;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCount() {
        return count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getStudioId() {
        return studioId;
    }

    public String getStudioName() {
        return studioName;
    }

    public String getStudioPortrait() {
        return studioPortrait;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

}
