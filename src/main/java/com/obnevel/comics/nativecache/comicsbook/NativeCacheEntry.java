package com.obnevel.comics.nativecache.comicsbook;

/**
 * One cached row of a comic list page, as the pages write it and NativeCacheManager stores it.
 */
public class NativeCacheEntry {
    public Integer cacheId;
    public Long userId;
    public String name;
    public String author;
    public String picture;
    public String latest;
    public String count;
    public Integer origin;
    public Integer studioId;
    public String studioName;
    public String studioPortrait;
    public String type;
}
