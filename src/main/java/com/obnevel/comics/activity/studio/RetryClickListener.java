/*
 * Click handler for the retry button of the fragment's loading view. It resends the current page
 * request only while no studio entries are loaded.
 */
package com.obnevel.comics.activity.studio;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final StudioDetailFragment fragment;

	RetryClickListener( StudioDetailFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v )
	{
		// Once any entries are shown, taps are ignored, so a retry cannot duplicate a load.
		if ( fragment.studios == null || fragment.studios.size() == 0 )
		{
			fragment.loading = true;
			fragment.api.requestStudioDetailData( fragment.page, 30, fragment.studioId );
			fragment.extralView.setLoading( true );
		}
	}
}
