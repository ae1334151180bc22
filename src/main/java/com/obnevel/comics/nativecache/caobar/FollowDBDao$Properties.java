package com.obnevel.comics.nativecache.caobar;

import de.greenrobot.dao.Property;

/**
 * Column descriptors for FOLLOW_DB, used when building queries. Ordinals 0 to 13 must match the
 * column positions in FollowDBDao.createTable. Only id is marked as the primary key.
 */
public class FollowDBDao$Properties {
	 

        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property userId = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property tucaoId = new Property(2, Integer.class, "tucaoId", false, "TUCAO_ID");
        public final static Property caobarId = new Property(3, Integer.class, "caobarId", false,
                        "CAOBAR_ID");
        public final static Property accountId = new Property(4, Integer.class, "accountId", false,
                        "ACCOUNT_ID");
        public final static Property nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property portraitUrl = new Property(6, String.class, "portraitUrl", false,
                        "PORTRAIT_URL");
        public final static Property createDate = new Property(7, String.class, "createDate", false,
                        "CREATE_DATE");
        /**
         * type is the column that FollowDBDao fills from the record's extra value.
         */
        public final static Property type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property commentCount = new Property(9, Integer.class, "commentCount", false,
                        "COMMENT_COUNT");
        public final static Property content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property mapChartlets = new Property(11, String.class, "mapChartlets", false,
                        "MAP_CHARTLETS");
        public final static Property chartlets = new Property(12, String.class, "chartlets", false,"CHARTLETS");
        /**
         * state is a String here, matching the TEXT column, unlike the Boolean state of
         * COMMENT_DB.
         */
        public final static Property state = new Property(13, String.class, "state", false, "STATE");
}
