/*
 * Holds retry state: attempts so far, a limit defaulting to three, and an arbitrary tag.
 */
package com.obnevel.comics.base.utils.task;

public class AutoTask {
	public static final int DEFAULT_RETRY_MAX_COUNT = 3;
	public int currentRetryCount;
	public int maxRetryCount = DEFAULT_RETRY_MAX_COUNT;
	public Object tag;
}
