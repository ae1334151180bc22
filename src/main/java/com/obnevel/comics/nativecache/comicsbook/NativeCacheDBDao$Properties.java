package com.obnevel.comics.nativecache.comicsbook;

import de.greenrobot.dao.Property;

/**
 * Properties of entity NativeCacheDB.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class NativeCacheDBDao$Properties {
    /**
     * The first argument is the column ordinal and must equal the position in createTable and the
     * offset in readEntity. Only id is marked as the primary key. The last argument is the column
     * name that queries are built against.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "ID");
    public final static Property cacheId = new Property(1, Integer.class, "cacheid", false, "CACHEID");
    public final static Property userId = new Property(2, Long.class, "userid", false, "USERID");
    public final static Property name = new Property(3, String.class, "name", false, "NAME");
    public final static Property author = new Property(4, String.class, "author", false, "AUTHOR");
    public final static Property origin = new Property(5, Integer.class, "origin", false, "ORIGIN");
    public final static Property picture = new Property(6, String.class, "picture", false, "PICTURE");
    public final static Property latest = new Property(7, String.class, "latest", false, "LATEST");
    public final static Property count = new Property(8, String.class, "count", false, "COUNT");
    public final static Property studioId = new Property(9, Integer.class, "studioId", false, "STUDIO_ID");
    public final static Property studioName = new Property(10, String.class, "studioName", false, "STUDIO_NAME");
    public final static Property studioPortrait = new Property(11, String.class, "studioPortrait", false, "STUDIO_PORTRAIT");
    public final static Property state = new Property(12, String.class, "state", false, "STATE");
    public final static Property type = new Property(13, String.class, "type", false, "TYPE");
}
