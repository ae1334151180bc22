package com.obnevel.comics.nativecache.caobar;

import de.greenrobot.dao.Property;

/**
 * Column descriptors for PICTURE_DB, used when building queries. Ordinals 0 to 5 must match the
 * column positions in PictureDBDao.createTable, and only id is the primary key.
 */
public class PictureDBDao$Properties {
	 
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property userId = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property pictureId = new Property(2, Integer.class, "pictureid", false,
                        "PICTUREID");
        public final static Property picture = new Property(3, String.class, "picture", false, "PICTURE");
        public final static Property connectKey = new Property(4, String.class, "connectkey", false,
                        "CONNECTKEY");
        public final static Property type = new Property(5, String.class, "type", false, "TYPE");

}
