/*
 * Click handler for the studio detail screen's back button: it finishes the activity that hosts
 * the given fragment.
 */
package com.obnevel.comics.activity.studio;

import android.view.View;

class BackClickListener implements View.OnClickListener
 {
	final StudioDetailFragment fragment;

	BackClickListener( StudioDetailFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v )
	{
		fragment.getActivity().finish();
	}

}
