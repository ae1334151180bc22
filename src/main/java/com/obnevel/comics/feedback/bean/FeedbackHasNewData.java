package com.obnevel.comics.feedback.bean;

import java.io.Serializable;

/**
 * The data of the new-reply check: result is true when a question of the user has an answer
 * not yet seen.
 */
public class FeedbackHasNewData implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean result;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "FeedbackHasNewData [result=" + result + "]";
	}
}
