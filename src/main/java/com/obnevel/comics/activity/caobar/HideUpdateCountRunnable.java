/*
 * Hides the new-post banner. showUpdateLayout posts it 3 seconds after showing the banner.
 */
package com.obnevel.comics.activity.caobar;

import android.view.View;

class HideUpdateCountRunnable implements Runnable {

	final FollowPageFragment      fragment;

	HideUpdateCountRunnable(FollowPageFragment fragment) {
          this.fragment  = fragment;
	}

	@Override
	public void run() {
		fragment.linearUpdateCount.setVisibility(View.GONE);
	}

}
