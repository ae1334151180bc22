/*
 * Reply bean for the new-question check that FeedbackAction's parser fills; the payload sits in
 * data, and toString prints only that field.
 */
package com.obnevel.comics.feedback.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class FeedbackHasNewRes extends MapBase
{
	private static final long serialVersionUID = 1L;
	private FeedbackHasNewData data;

	public FeedbackHasNewData getData()
	{
		return data;
	}

	public void setData(FeedbackHasNewData data)
	{
		this.data = data;
	}

	@Override
	public String toString() {
		return "FeedbackHasNewRes [data=" + data + "]";
	}
}
