package com.obnevel.comics.feedback.bean;

import java.io.Serializable;

/**
 * One feedback question with its answer. State: 0 as the server lists it, 1 sent, 2 failed to send.
 * The id is the server's; a question never sent has none.
 */
public class FeedbackInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private long userId;
	private String question;
	private long questionTime;
	private String answer;
	private long answerTime;
	private int state;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public long getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(long questionTime) {
		this.questionTime = questionTime;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public long getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(long answerTime) {
		this.answerTime = answerTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "FeedbackInfo [id=" + id + ", userId=" + userId + ", question=" + question
				+ ", questionTime=" + questionTime + ", answer=" + answer + ", answerTime="
				+ answerTime + ", state=" + state + "]";
	}
}
