/*
 * Applies a successful response on the fragment's handler thread: it appends the rows, hides the
 * extra view and updates the footer, or reports an empty state.
 */
package com.obnevel.comics.my.view.publishedtucao;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoRes;

class SearchResultTask implements Runnable {
	
	final TucaoSearchListener outer;
	private final SearchTucaoRes result;
	
	SearchResultTask(TucaoSearchListener outer, SearchTucaoRes res) {
		this.outer = outer;
		result = res;
	}
	
	@Override
	public void run() {

		if ((outer.fragment.adapter.getItems() == null || outer.fragment.adapter.getItems().size() == 0) 
				&& (result.data.total == 0 || result.data.content == null)) {
			outer.fragment.handler.sendEmptyMessage(1);
		}
		
		if (result.data.content != null && result.data.content.size() != 0) {
			outer.fragment.adapter.addItems(result.data.content);
			outer.fragment.adapter.notifyDataSetChanged();
			CaoBarUtils.hideView(outer.fragment.extraView);
			
			// A full page of 20 means more may follow: 20 rows set hasMore true and 7 set it
			// false; a later page with no rows leaves hasMore and the footer untouched.
			if (result.data.content.size() < 20) {
				outer.fragment.hasMore = false;
			} else {
				outer.fragment.hasMore = true;
			}
			
			outer.fragment.updateFooter();
		}

	}

}
