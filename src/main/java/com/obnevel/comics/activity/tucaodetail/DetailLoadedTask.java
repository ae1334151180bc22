/*
 * Applies a loaded tucao page. In load mode the fetched tucao replaces the fragment's copy once.
 * The page is then merged into the list, the adapter is refreshed, and isLoadingMore is cleared so
 * onScroll may fetch again.
 */
package com.obnevel.comics.activity.tucaodetail;

import com.obnevel.comics.core.mapping.MapTucaoDetail;

class DetailLoadedTask implements Runnable {
	final TucaoDetailFragment fragment;
	private final MapTucaoDetail detail;

	DetailLoadedTask(TucaoDetailFragment fragment, MapTucaoDetail detail) {
		this.fragment = fragment;
		this.detail = detail;
	}

	@Override
	public void run() {
		if (this.fragment.loadMode) {
			this.fragment.loadMode = false;
			this.fragment.tucao = this.detail.data;
		}

		// hasMore is false before the first page arrives, so any listed comments are dropped and
		// replaced rather than merged into.
		if (!this.fragment.hasMore && this.fragment.comments.size() > 0) {
			this.fragment.comments.clear();
		}

		// 20 matches the page size the fragment requests; a short page, e.g. 7 comments, marks the
		// last page.
		if (this.detail.data.comments.size() < 20) {
			this.fragment.hasMore = false;
		} else {
			this.fragment.hasMore = true;
		}

		this.fragment.updateFooter();
		this.fragment.mergeComments(this.fragment.comments, this.detail.data.comments);
		this.fragment.commentAdapter.setModel(this.fragment.tucao);
		this.fragment.commentAdapter.notifyDataSetChanged();
		this.fragment.isLoadingMore = false;
	}

}
