/*
 * Holder pairing text content, reached through a getter and setter, with a public ResultType.
 */
package com.obnevel.comics.caobar.searchcreated.bean;

import com.obnevel.comics.caobar.searchcreated.adapter.SearchCaobarResultAdapter.ResultType;

public class SearchCaobarInfo {

	private String content;
	
	public ResultType type ;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
