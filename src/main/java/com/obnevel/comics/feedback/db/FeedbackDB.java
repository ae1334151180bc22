/*
 * Holds one row of the FEEDBACK_DB table as a plain mutable object: a user's question, its answer,
 * the time of each, and a state code. FeedbackDBDao fills it from cursor rows and reads its
 * getters when binding insert values.
 */
package com.obnevel.comics.feedback.db;

/**
 * Entity mapped to table "FEEDBACK_DB".
 */
public class FeedbackDB {

    /**
     * Every field is a boxed type, so a SQL NULL column maps to null. No column is marked as a
     * primary key, so id is an ordinary value column.
     */
    private Long id;
    private Long userid;
    private String question;
    private Long questionTime;
    private String answer;
    private Long answerTime;
    private Integer state;

    public FeedbackDB() {
    }

    /**
     * Argument order matches column order 0 to 6, and readEntity depends on that order when it
     * calls this constructor.
     */
    public FeedbackDB(Long id, Long userid, String question, Long questionTime, String answer, Long answerTime, Integer state) {
        this.id = id;
        this.userid = userid;
        this.question = question;
        this.questionTime = questionTime;
        this.answer = answer;
        this.answerTime = answerTime;
        this.state = state;
    }

    public String getAnswer() {
        return answer;
    }

    public Long getAnswerTime() {
        return answerTime;
    }

    public Long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public Long getQuestionTime() {
        return questionTime;
    }

    public Integer getState() {
        return state;
    }

    public Long getUserid() {
        return userid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerTime(Long answerTime) {
        this.answerTime = answerTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionTime(Long questionTime) {
        this.questionTime = questionTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

}
