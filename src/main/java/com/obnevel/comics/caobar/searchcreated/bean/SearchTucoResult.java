/*
 * One page of tucao search hits; the fragment compares total with its loaded rows to decide
 * whether to fetch more.
 */
package com.obnevel.comics.caobar.searchcreated.bean;

import java.io.Serializable;
import java.util.List;

public class SearchTucoResult implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public int total;
	
	public List<SearchTucaoData> content;
	
}
