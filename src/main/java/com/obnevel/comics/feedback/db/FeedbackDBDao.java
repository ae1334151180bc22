/*
 * Maps FeedbackDB objects to the FEEDBACK_DB table for greenDAO. It creates and drops the table,
 * binds an entity's fields to statements, and builds entities back from cursor rows. Column
 * positions are fixed by the Properties ordinals, and the binding and reading methods all assume
 * that same order. The key type is Void, so rows carry no key the framework can use, and the key
 * hooks return null.
 */
package com.obnevel.comics.feedback.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FEEDBACK_DB".
 */
public class FeedbackDBDao extends AbstractDao<FeedbackDB, Void> {

    public static final String TABLENAME = "FEEDBACK_DB";

    /**
     * Properties of entity FeedbackDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. Every flag is false, and the ordinal is the column index that readEntity adds to
         * its cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Userid = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property Question = new Property(2, String.class, "question", false, "QUESTION");
        public final static Property QuestionTime = new Property(3, Long.class, "questionTime", false, "QUESTION_TIME");
        public final static Property Answer = new Property(4, String.class, "answer", false, "ANSWER");
        public final static Property AnswerTime = new Property(5, Long.class, "answerTime", false, "ANSWER_TIME");
        public final static Property State = new Property(6, Integer.class, "state", false, "STATE");
    }

    public FeedbackDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, which ties the DAO to that session and its identity scope.
     */
    public FeedbackDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table leaves it untouched instead of
        // failing. No column has a key or NOT NULL constraint, so duplicate ids and all-null rows
        // are accepted.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FEEDBACK_DB' (" + //
                "'ID' INTEGER," + // 0: id
                "'USERID' INTEGER," + // 1: userid
                "'QUESTION' TEXT," + // 2: question
                "'QUESTION_TIME' INTEGER," + // 3: questionTime
                "'ANSWER' TEXT," + // 4: answer
                "'ANSWER_TIME' INTEGER," + // 5: answerTime
                "'STATE' INTEGER);"); // 6: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FEEDBACK_DB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FeedbackDB entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it,
        // the statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(2, userid);
        }
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(3, question);
        }
 
        Long questionTime = entity.getQuestionTime();
        if (questionTime != null) {
            stmt.bindLong(4, questionTime);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
 
        Long answerTime = entity.getAnswerTime();
        if (answerTime != null) {
            stmt.bindLong(6, answerTime);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            // SQLite bind indexes start at 1, one above the Property ordinal, so state goes to
            // slot 7. The Integer is widened to long.
            stmt.bindLong(7, state);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read back.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FeedbackDB readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward: with offset 0, id is column 0 and state is column
        // 6. The isNull checks keep NULL columns as null instead of turning them into numbers.
        FeedbackDB entity = new FeedbackDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // questionTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // answerTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // state
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeedbackDB entity, int offset) {
        // Refreshes an existing object in place, using the same column layout as the
        // constructor-based reader above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setQuestion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswerTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(FeedbackDB entity, long rowId) {
        // The SQLite row id from the insert is not written back, so the entity's id field keeps
        // whatever value the caller set.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FeedbackDB entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
