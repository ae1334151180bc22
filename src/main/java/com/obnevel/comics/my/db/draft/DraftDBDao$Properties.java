package com.obnevel.comics.my.db.draft;

import de.greenrobot.dao.Property;

/**
 * Column map for DRAFT_DB. The first argument is the ordinal that the DAO uses as cursor offset
 * and bind index minus one. Only id is the primary key.
 */
public class DraftDBDao$Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property userId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property sendState = new Property(2, Integer.class, "sendState", false, "SEND_STATE");
        public final static Property userIcon = new Property(3, String.class, "userIcon", false, "USER_ICON");
        public final static Property userName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property timeOrState = new Property(5, String.class, "timeOrState", false, "TIME_OR_STATE");
        public final static Property content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property gifPath = new Property(7, String.class, "gifPath", false, "GIF_PATH");
        public final static Property picturePath = new Property(8, String.class, "picturePath", false, "PICTURE_PATH");
    }
