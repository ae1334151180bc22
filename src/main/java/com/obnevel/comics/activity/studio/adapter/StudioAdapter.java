/*
 * List adapter for the studio's works, reading the same list object the fragment fills. Each row
 * shows a cover through ImageLoader, the name, the author and, when present, the latest text of
 * the first source entry. Rows are recycled through a ViewHolder stored in the view tag, so each
 * getView call rewrites every field of the holder for its position.
 */
package com.obnevel.comics.activity.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.core.bean.StudioListModel;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class StudioAdapter extends BaseAdapter
{
	private final String logTag = StudioAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Not copied: the fragment adds to and clears this list, then calls notifyDataSetChanged.
	 */
	List< StudioListModel > studios;
	private DisplayImageOptions displayOptions;

	public StudioAdapter( Context context, List< StudioListModel > studios )
	{
		this.context = context;
		this.studios = studios;
		// Same option chain as the fragment's, but with the classify placeholder and an added
		// RoundedBitmapDisplayer(0) step.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory( true ).cacheOnDisc( true ).imageScaleType( ImageScaleType.EXACTLY ).displayer( new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer( 0 ) ).showImageOnFail( R.drawable.img_null_default_classify ).showImageOnLoading( R.drawable.img_null_default_classify ).showImageForEmptyUri( R.drawable.img_null_default_classify ).build();
	}

	@Override
	public int getCount()
	{
		return studios.size();
	}

	@Override
	public Object getItem( int position )
	{
		return studios.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		// The position doubles as the id, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		ViewHolder holder;
		StudioListModel model = (StudioListModel)getItem( position );
		if( convertView == null )
		{
			holder = new ViewHolder();
			// A new row is inflated only when no recycled view is offered; its child views are
			// looked up once and kept in the holder.
			convertView = LayoutInflater.from( context ).inflate( R.layout.comic_list_item, null );
			holder.nameView = (TextView)convertView.findViewById( R.id.tv_comicname );
			holder.authorView = (TextView)convertView.findViewById( R.id.tv_comicauthor );
			holder.latestView = (TextView)convertView.findViewById( R.id.tv_comiclastest );
			holder.coverView = (ImageView)convertView.findViewById( R.id.iv_comicimg );
			convertView.setTag( holder );
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		ImageLoader.getInstance().displayImage( model.cover, holder.coverView, displayOptions );

		holder.nameView.setText( model.name );
		holder.authorView.setText( model.author );
		// Both branches set visibility: a recycled row would otherwise keep the previous item's
		// latest text. A null or empty source list hides the field.
		if( model.source != null && model.source.size() > 0 )
		{
			holder.latestView.setText( model.source.get( 0 ).latest );
			holder.latestView.setVisibility( View.VISIBLE );
		}
		else
		{
			holder.latestView.setVisibility( View.GONE );
		}

		return convertView;
	}
}
