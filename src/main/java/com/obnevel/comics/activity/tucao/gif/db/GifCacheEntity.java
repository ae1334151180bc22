/*
 * Row object for GIF_CACHE_DB: id stays null until an insert fills it, and path holds the PATH
 * column.
 */
package com.obnevel.comics.activity.tucao.gif.db;

/** GifCacheDB 数据对象
 * @class GifCacheEntity
 */
public class GifCacheEntity {

    private Long id;
    private String path;

    public GifCacheEntity() {
    }

    public GifCacheEntity(Long id, String path) {
        this.id = id;
        this.path = path;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }



}
