package com.obnevel.comics.feedback.db;

import de.greenrobot.dao.Property;

/**
 * Properties of entity FeedbackDB.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class FeedbackDBDao$Properties {
    /**
     * The first argument is the column index used by readEntity. false means no property is a
     * primary key, matching the Void key type.
     */
    public final static Property Id = new Property(0, Long.class, "id", false, "ID");
    public final static Property Userid = new Property(1, Long.class, "userid", false, "USERID");
    public final static Property Question = new Property(2, String.class, "question", false, "QUESTION");
    public final static Property QuestionTime = new Property(3, Long.class, "questionTime", false, "QUESTION_TIME");
    public final static Property Answer = new Property(4, String.class, "answer", false, "ANSWER");
    public final static Property AnswerTime = new Property(5, Long.class, "answerTime", false, "ANSWER_TIME");
    public final static Property State = new Property(6, Integer.class, "state", false, "STATE");
}
