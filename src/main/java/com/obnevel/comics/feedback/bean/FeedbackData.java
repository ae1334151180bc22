package com.obnevel.comics.feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the feedback list answer: the user's questions with their answers.
 */
public class FeedbackData implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<FeedbackInfo> list;

	public List<FeedbackInfo> getList() {
		return list;
	}

	public void setList(List<FeedbackInfo> list) {
		this.list = list;
	}
}
