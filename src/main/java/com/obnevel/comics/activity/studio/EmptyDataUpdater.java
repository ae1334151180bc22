/*
 * Runnable posted by StudioDetailFragment.onResponse when a request yields no usable list. On the
 * fragment's thread it shows the error toast, rolls back the page counter, ends the
 * pull-to-refresh animation and, during a first load, swaps the loading view to an empty-data
 * message.
 */
package com.obnevel.comics.activity.studio;

import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.wdq.sdfknvbhg.R;

class EmptyDataUpdater implements Runnable
{
	final StudioDetailFragment fragment;

	EmptyDataUpdater( StudioDetailFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		// A null message means the response set none, for example an unrecognised result type, so
		// the generic empty-data text is used.
		if( fragment.errorMessage == null )
		{
			fragment.errorMessage = ComicsApplication.getAppContext().getResources().getString( R.string.data_empty );
		}
		Toast.makeText( fragment.getActivity().getApplicationContext(), fragment.errorMessage, Toast.LENGTH_SHORT ).show();

		// Undoes the page++ from a pull-up, so the next pull asks for the same page again: page 2
		// fails, page drops to 1, and the next pull requests 2. Page 0 stays 0.
		if( fragment.page > 0 )
		{
			fragment.page--;
		}

		fragment.refreshListView.onRefreshComplete();

		if( fragment.loading )
		{
			fragment.loading = false;
			fragment.extralView.setLoading( false );
			fragment.extralView.getTextView().setText( ComicsApplication.getAppContext().getResources().getString( R.string.data_empty ) );
		}
	}
}
