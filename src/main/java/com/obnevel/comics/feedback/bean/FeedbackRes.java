/*
 * Reply bean for the question-list request; the parsed page of questions is held in data.
 */
package com.obnevel.comics.feedback.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class FeedbackRes extends MapBase
{
	private static final long serialVersionUID = 1L;
	private FeedbackData data;

	public FeedbackData getData()
	{
		return data;
	}

	public void setData(FeedbackData data)
	{
		this.data = data;
	}
}
