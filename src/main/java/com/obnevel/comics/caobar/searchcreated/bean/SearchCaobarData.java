/*
 * Serializable row of bar search results; type defaults to barname, and the search fragment builds
 * a bartitle header row by setting only type and name.
 */
package com.obnevel.comics.caobar.searchcreated.bean;

import com.obnevel.comics.caobar.searchcreated.adapter.SearchCaobarResultAdapter.ResultType;

import java.io.Serializable;

public class SearchCaobarData  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public ResultType type = ResultType.barname;
	
	public long caobarId;
	
	public String caobarName;
	
	public String iconPath;
	
	public String tucaoTotal;
	
	public String followTotal;
	
	public String message;
	
	public String createDate;
	
	public String state;
}
