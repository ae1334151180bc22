/*
 * Shows one studio's detail screen: header images and the name from the launching intent's extras,
 * plus a paged list of its works loaded 30 at a time through ComicStudioDetailApi. onCreate reads
 * the extras; onCreateView then builds image options, sends the first request and binds the views.
 * onResponse, the request callback, posts either a StudioDataUpdater or an EmptyDataUpdater to the
 * handler. Those runnables, like the click listeners in this package, read and change the
 * fragment's package-private fields. Pulling up at the list end asks for the next page, and
 * tapping a row opens that work's detail activity.
 */
package com.obnevel.comics.activity.studio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.studio.adapter.StudioAdapter;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.api.ComicStudioDetailApi;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.StudioListModel;
import com.obnevel.comics.core.mapping.MapComicStudio;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描    述: 汉化组详情界面
 */
public class StudioDetailFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, OnRequestListener
{
	private final String logTag = StudioDetailFragment.class.getSimpleName();

	/**
	 * Package-private so the updaters and listeners in this package can read and change them. page
	 * is the zero-based page index sent with every request.
	 */
	int studioId, page, totalCount;
	/**
	 * Background URL from the intent extras. StudioDataUpdater fills the image from the first
	 * entry only while this is empty.
	 */
	String studioBackground;
	private String studioName, studioPortrait;
	private TextView groupNameView;
	ImageView backgroundImage;
	private ImageView portraitView;
	TextView productionCountView;
	ExtralViewLayout extralView;
	PullToRefreshListView refreshListView;
	private ListView listView;
	StudioAdapter adapter;
	/**
	 * Created in initData on the thread running onCreateView; updaters posted here run on that
	 * thread.
	 */
	private Handler handler;
	ComicStudioDetailApi api;
	/**
	 * Set by onResponse and shown by EmptyDataUpdater, which falls back to the empty-data text
	 * when it is null.
	 */
	String errorMessage;
	DisplayImageOptions displayOptions;
	/**
	 * The same list instance is handed to StudioAdapter, so changes made here plus
	 * notifyDataSetChanged update the rows.
	 */
	List< StudioListModel > studios = new ArrayList<StudioListModel>();;
	/**
	 * loadingMore picks append or replace in StudioDataUpdater. loading is true while the extral
	 * view shows the first-load or retry state.
	 */
	boolean loadingMore = false, loading = false;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Must run before onCreateView: studioId, the name and the image URLs are read there.
		loadArguments();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.studio_detail_fragment, container, false );

		// initData comes before bindViews because bindViews uses displayOptions and the first
		// request uses studioId from the extras.
		initData();
		bindViews( view );

		return view;
	}

	/**
	 * 文 件 名: StudioDetailFragment.java
	 * 描    述: 加载参数
	 */
	private void loadArguments()
	{
		try
		{
			// A missing extras bundle throws here and the activity is finished. A missing studioId
			// reads as 0.
			Bundle bundle = getActivity().getIntent().getExtras();
			studioId = bundle.getInt( "studioId" );
			studioName = bundle.getString( "studioName" );
			studioPortrait = bundle.getString( "studioPortrait" );
			studioBackground = bundle.getString( "studioBackground" );
			Log.d( logTag, "studioId = " + studioId + ",studioName = " + studioName + ",studioPortrait = " + studioPortrait + ",studioBgImg = " + studioBackground );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			getActivity().finish();
		}
	}

	/**
	 * 文 件 名: StudioDetailFragment.java
	 * 描    述: 绑定控件
	 */
	private void bindViews( View view )
	{
		ImageView backButton = (ImageView)view.findViewById( R.id.chinesization_detail_back );
		backButton.setOnClickListener( new BackClickListener( this ) );
		TextView titleView = (TextView)view.findViewById( R.id.chinesization_detail_title );
		titleView.setText( studioName );
		ImageView shareButton = (ImageView)view.findViewById( R.id.chinesization_detail_share );
		shareButton.setOnClickListener( new ShareClickListener( this ) );
		backgroundImage = (ImageView)view.findViewById( R.id.chinesization_detail_background_image );

		// An empty URL here is left for StudioDataUpdater to fill from the first list entry.
		if( !TextUtils.isEmpty( studioBackground ) )
			ImageLoader.getInstance().displayImage( studioBackground, backgroundImage, displayOptions );

		portraitView = (ImageView)view.findViewById( R.id.chinesization_detail_group_portrait );
		ImageLoader.getInstance().displayImage( studioPortrait, portraitView, displayOptions );
		groupNameView = (TextView)view.findViewById( R.id.chinesization_detail_group_name );
		groupNameView.setText( studioName );
		productionCountView = (TextView)view.findViewById( R.id.chinesization_detail_group_production_count );
		refreshListView = (PullToRefreshListView)view.findViewById( R.id.chinesization_detail_listview );
		// 2: refresh only by pulling up from the end of the list
		refreshListView.setMode( 2 );
		listView = refreshListView.getRefreshableView();
		adapter = new StudioAdapter( getActivity(), studios );
		listView.setAdapter( adapter );
		listView.setOnItemClickListener( this );
		refreshListView.setOnRefreshListener( this );
		extralView = (ExtralViewLayout)view.findViewById( R.id.extral_viewgroup );
		// Shows the loading state until the first response; RetryClickListener can resend the
		// request from this view.
		extralView.setLoading( true );
		extralView.getButton().setOnClickListener( new RetryClickListener( this ) );
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with onPageStart in onResume under the same page name, so analytics time the
		// visible period.
		MobclickAgent.onPageEnd( "汉化组详情" );
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart( "汉化组详情" );
	}

	@Override
	public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
	{
		// The row position is shifted down by one to index studios, so list position 1 maps to
		// studios index 0.
		ComicsDetail comicDetail = new ComicsDetail();
		comicDetail.author = studios.get( position - 1 ).author;;
		comicDetail.name = studios.get( position - 1 ).name;
		comicDetail.cover = studios.get( position - 1 ).cover;
		comicDetail.id = studios.get( position - 1 ).id;
		comicDetail.desc = studios.get( position - 1 ).desc;
		comicDetail.source = studios.get( position - 1 ).source;
		comicDetail.origin = studios.get( position - 1 ).origin;
		Intent detailIntent = new Intent( getActivity(), StudioComicsDetailActivity.class );
		detailIntent.putExtra( "comicDetail", comicDetail );
		this.startActivity( detailIntent );
	}

	@Override
	public void onRefresh()
	{
		// 1: pulled from the start, reload the first page
		if( refreshListView.getCurrentRefreshMode() == 1 )
		{
			loadingMore = false;
			page = 0;
			// Going back to page 0 with loadingMore false makes StudioDataUpdater replace the list
			// rather than append to it.
			api.requestStudioDetailData( page, 30, studioId );
		}
		// 2: pulled from the end, load the next page
		else if( refreshListView.getCurrentRefreshMode() == 2 )
		{
			loadingMore = true;
			page++;
			// If this page comes back empty or fails, EmptyDataUpdater decrements page again.
			api.requestStudioDetailData( page, 30, studioId );
		}
	}

	private void initData()
	{
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory( true ).cacheOnDisc( true ).imageScaleType( ImageScaleType.EXACTLY ).showImageOnFail( R.drawable.img_null_default_update ).showImageOnLoading( R.drawable.img_null_default_update ).showImageForEmptyUri( R.drawable.img_null_default_update ).build();
		handler = new Handler();
		api = new ComicStudioDetailApi( this );
		// loading is set after the request is sent; the response is only applied later through the
		// handler.
		api.requestStudioDetailData( page, 30, studioId );
		loading = true;
	}

	@Override
	public void onResponse( String tag, int operator, Object result, int requestType, Request request, Map< String, String > map )
	{
		// A MapComicStudio with data and list set is applied and returns. A MapComicStudio missing
		// them falls through with the empty-data message.
		if( result instanceof MapComicStudio )
		{
			MapComicStudio mapObj = (MapComicStudio)result;
			if( mapObj.data == null || mapObj.data.list == null )
			{
				errorMessage = ComicsApplication.getAppContext().getResources().getString( R.string.data_empty );
			}
			else
			{
				handler.post( new StudioDataUpdater( this, mapObj ) );
				return;
			}
		}
		// A String result is used as the message text. A null result means a network failure.
		if( result instanceof String )
		{
			errorMessage = result.toString();
		}
		if( result == null )
		{
			errorMessage = ComicsApplication.getAppContext().getResources().getString( R.string.no_network );
		}
		// Any other result type keeps the previous errorMessage, or null, which EmptyDataUpdater
		// then fills.
		handler.post( new EmptyDataUpdater( this ) );
	};
}
