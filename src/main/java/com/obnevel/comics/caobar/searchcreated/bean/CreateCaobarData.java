/*
 * Serializable record of one bar: its id, an account id, name, two icon paths, creation date and
 * state, with a toString that prints every field for logging.
 */
package com.obnevel.comics.caobar.searchcreated.bean;

import java.io.Serializable;

public class CreateCaobarData implements Serializable{
	private static final long serialVersionUID = 1L;
		
	public long caobarId;
	
	public long accountId;
	
	public String caobarName;
	
	public String iconPath;
	
	public String mapIconpath;
	
	public String createDate;
	
	public String state;
	   
	@Override
	public String toString() {
		return "CreateCaobarData [caobarId=" + caobarId + ", accountId="
				+ accountId + ", caobarName=" + caobarName + ", iconPath="
				+ iconPath + ", mapIconpath=" + mapIconpath + ", createDate="
				+ createDate + ", state=" + state + "]";
	}
	
}
