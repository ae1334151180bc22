/*
 * Payload of the add-question reply, carrying the id that the server returns.
 */
package com.obnevel.comics.feedback.bean;

import java.io.Serializable;

public class FeedbackSendResData  implements Serializable{
	private static final long serialVersionUID = 1L;
	public long id;
}
