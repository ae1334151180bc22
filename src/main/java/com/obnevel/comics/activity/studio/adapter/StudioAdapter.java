package com.obnevel.comics.activity.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.c.a.e;
import com.a.a.c.d_2;
import com.a.a.c.e_2;
import com.a.a.c.f_2;
import com.obnevel.comics.core.bean.StudioListModel;
import com.wdq.sdfknvbhg.R;

import java.util.List;

/**
 * Renders the fragment's list directly, since it keeps the same list reference. The caller must
 * call notifyDataSetChanged after changing that list.
 */
public class StudioAdapter extends BaseAdapter
{
	private final String logTag = StudioAdapter.class.getSimpleName();
	private Context context;
	List< StudioListModel > studios;
	private d_2 displayOptions;

	public StudioAdapter( Context context, List< StudioListModel > studios )
	{
		this.context = context;
		this.studios = studios;
		// Same option chain as the fragment's, but with the classify placeholder and an added
		// com.a.a.c.c.b(0) step.
		displayOptions = new e_2().a( true ).b( true ).a( e.EXACTLY ).a( new com.a.a.c.c.b( 0 ) ).c( R.drawable.img_null_default_classify ).a( R.drawable.img_null_default_classify ).b( R.drawable.img_null_default_classify ).a();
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
		// The id is the position, so ids do not stay tied to an item across reloads.
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		ViewHolder holder;
		StudioListModel model = (StudioListModel)getItem( position );
		// Recycled rows reuse the ViewHolder stored in their tag.
		if( convertView == null )
		{
			holder = new ViewHolder();
			// With a null parent, the root layout parameters of comic_list_item are ignored.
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

		f_2.a().a( model.cover, holder.coverView, displayOptions );

		holder.nameView.setText( model.name );
		holder.authorView.setText( model.author );
		// Shows the first source's latest entry when the item has any source.
		if( model.source != null && model.source.size() > 0 )
		{
			holder.latestView.setText( model.source.get( 0 ).latest );
			holder.latestView.setVisibility( View.VISIBLE );
		}

		return convertView;
	}
}
