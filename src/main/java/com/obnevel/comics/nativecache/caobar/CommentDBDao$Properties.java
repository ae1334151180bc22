package com.obnevel.comics.nativecache.caobar;

import de.greenrobot.dao.Property;

/**
 * Column descriptors for COMMENT_DB, used when building queries. Each ordinal must equal the
 * column's position in CommentDBDao.createTable, counted from 0. Only id is marked as the primary
 * key.
 */
public class CommentDBDao$Properties {
	 
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property userId = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property commentId = new Property(2, Integer.class, "commentId", false, "COMMENT_ID");
        public final static Property tucaoId = new Property(3, Integer.class, "tucaoId", false,
                        "TUCAO_ID");
        public final static Property accountId = new Property(4, Integer.class, "accountId", false,
                        "ACCOUNT_ID");
        public final static Property nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property createDate = new Property(6, String.class, "createDate", false,
                        "CREATE_DATE");
        public final static Property content = new Property(7, String.class, "content", false, "CONTENT");
        /**
         * state is Boolean here, while the column itself stores 1 or 0.
         */
        public final static Property state = new Property(8, Boolean.class, "state", false, "STATE"); 
        public final static Property chartlets = new Property(9, String.class, "chartlets", false, "CHARTLETS"); 
        public final static Property connectKey = new Property(10, String.class, "connectkey", false, "CONNECTKEY"); 
}
