/*
 * Click listener that the fragment attaches to its share button; it keeps a reference to that
 * fragment.
 */
package com.obnevel.comics.activity.studio;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
	final StudioDetailFragment fragment;

	ShareClickListener( StudioDetailFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick( View v )
	{
	}
}
