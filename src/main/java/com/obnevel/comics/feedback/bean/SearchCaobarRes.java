/*
 * Reply bean holding a list of SearchCaobarData in data, next to the ok and reason fields
 * inherited from MapBase; toString prints all three.
 */
package com.obnevel.comics.feedback.bean;

import com.obnevel.comics.caobar.searchcreated.bean.SearchCaobarData;
import com.obnevel.comics.core.mapping.MapBase;

import java.util.List;

public class SearchCaobarRes extends MapBase {
	private static final long serialVersionUID = 1L;
	public List<SearchCaobarData> data;

	@Override
	public String toString() {
		return "SearchCaobarRes [data=" + data + ", ok=" + ok + ", reason="
				+ reason + "]";
	}

}
