/*
 * Runnable posted by StudioDetailFragment.onResponse with a response whose data and list are both
 * non-null. It replaces or extends the fragment's shared list, refreshes the adapter, updates the
 * work count and, if needed, the background image, and hides the loading view after a first load.
 */
package com.obnevel.comics.activity.studio;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.mapping.MapComicStudio;
import com.wdq.sdfknvbhg.R;

class StudioDataUpdater implements Runnable
{
	final StudioDetailFragment fragment;
	private final MapComicStudio studio;

	StudioDataUpdater( StudioDetailFragment fragment, MapComicStudio studio )
	{
		this.fragment = fragment;
		this.studio = studio;
	}

	@Override
	public void run()
	{
		// A pull-up (loadingMore) appends the new page. Any other load replaces the list, so a
		// refresh does not duplicate entries.
		if( !fragment.loadingMore )
		{
			fragment.studios.clear();
		}
		fragment.studios.addAll( studio.data.list );
		fragment.adapter.notifyDataSetChanged();
		fragment.refreshListView.onRefreshComplete();
		fragment.totalCount = studio.data.count;
		// The count text is the prefix string, the number and the suffix string joined; a count of
		// 42 gives prefix + "42" + suffix.
		fragment.productionCountView.setText( ComicsApplication.getAppContext().getString( R.string.chinesization_production ) + fragment.totalCount + ComicsApplication.getAppContext().getString( R.string.part ) );
		// With no background from the intent extras, the first entry's studio background is used
		// instead; an empty page leaves it unset.
		if( TextUtils.isEmpty( fragment.studioBackground ) && studio.data.list.size() > 0 )
			ImageLoader.getInstance().displayImage( studio.data.list.get( 0 ).studioBackground, fragment.backgroundImage, fragment.displayOptions );

		if( fragment.loading )
		{
			fragment.loading = false;
			fragment.extralView.setVisibility( View.GONE );
		}

		// For example, a load-more page of fewer than 30 items shows the bottom-reached toast.
		boolean hasMore = studio.data.list.size() >= 30 ? true : false;

		// The toast appears only on a pull-up, never on the first load or on a reload.
		if( !hasMore && fragment.loadingMore )
		{
			Toast.makeText( fragment.getActivity(), CaoBarUtils.getStringById( R.string.isbottom ), Toast.LENGTH_SHORT ).show();
		}
	}
}
