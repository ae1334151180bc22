/*
 * Handles the placeholder button on the follow page, and acts only while the list is empty. A
 * logged-in user gets a fresh page-1 request that also rewrites the cache. Anyone else is sent to
 * the sign-in screen.
 */
package com.obnevel.comics.activity.caobar;

import android.content.Intent;
import android.view.View;

import com.obnevel.comics.activity.user.SignInAccountActivity;
import com.obnevel.comics.core.manage.PreferenceManager;

class FollowEmptyClickListener implements View.OnClickListener {

	final FollowPageFragment      fragment;

	FollowEmptyClickListener(FollowPageFragment fragment) {
          this.fragment       = fragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.mData.size()==0){
			if(fragment.isLogin){
				// These flags make the response handler hide the placeholder and refill the cache.
				fragment.isIntoPage=true;
				fragment.pageIndex=1;
				fragment.isNativeCache=true;
				fragment.mExtralViewLayout.setLoading(true);
				fragment.mCaoBarFollowApi.requestFollowData(fragment.pageIndex, 20,
						PreferenceManager
								.getRefreshTime("follow"));
			}else{
				Intent intent = new Intent(fragment.getActivity(), SignInAccountActivity.class);
				fragment.startActivity(intent);
			}
		}
	}

}
