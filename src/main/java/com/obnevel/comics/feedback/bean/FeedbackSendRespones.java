/*
 * Reply bean for sendFeedback; data holds the payload, while toString reports only the inherited
 * ok and reason.
 */
package com.obnevel.comics.feedback.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class FeedbackSendRespones extends MapBase
{
	private static final long serialVersionUID = 1L;
	public FeedbackSendResData data;
	
	@Override
	public String toString() {
		return "FeedbackSendRespones [ok=" + ok + ", reason=" + reason
				 + "]";
	}
	
}
