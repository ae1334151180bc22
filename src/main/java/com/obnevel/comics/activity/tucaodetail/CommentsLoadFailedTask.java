/*
 * Handles a failed or empty comment load by stopping paging. With no comments and an error
 * message, it toasts the message and removes the footer; otherwise it redraws the footer to show
 * there is no more.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.text.TextUtils;
import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;

class CommentsLoadFailedTask implements Runnable {
	final TucaoDetailFragment fragment;

	CommentsLoadFailedTask(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.hasMore) {
			this.fragment.hasMore = false;
		}

		if (this.fragment.comments.size() == 0
				&& !TextUtils.isEmpty(this.fragment.errorMessage)) {
			Toast.makeText(ComicsApplication.getAppContext(), this.fragment.errorMessage, Toast.LENGTH_SHORT).show();
			this.fragment.listView.removeFooterView(this.fragment.footerView);
		} else {
			this.fragment.updateFooter();
		}
	}

}
