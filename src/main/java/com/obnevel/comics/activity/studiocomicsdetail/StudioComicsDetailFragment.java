/*
 * Main detail screen for a studio comic. onCreateView first reads the comicDetail intent extra
 * into plain fields. It then wires the buttons to small listener classes that read and write this
 * fragment's package-visible fields, and builds a two-page pager holding the chapter list and the
 * description. Last, it creates the DAOs and share controller and registers with the shared detail
 * controller. Results reach the UI through DetailHandler and posted tasks, while background
 * threads check collection and reading history and save the detail.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.astuetz.PagerSlidingTabStrip;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.activity.comicdetail.adapter.ComicDetailPagerAdapter;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.ComicDetailController;
import com.obnevel.comics.core.controller.ComicDetailController.OnRequestStateListener;
import com.obnevel.comics.core.controller.ShareController;
import com.obnevel.comics.core.db.CollectionsDao;
import com.obnevel.comics.core.db.ComicInfoDao;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.read.api.CaobarApi;
import com.obnevel.comics.read.view.CreateCaobarActivity;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

public class StudioComicsDetailFragment extends Fragment
		implements
			OnClickListener,
			OnRequestStateListener {

	private ViewPager pager;

	private PagerSlidingTabStrip tabStrip;

	private ComicDetailPagerAdapter pagerAdapter;

	StudioComicsChapterListFragment chapterListFragment;

	private StudioComicsDescFragment descFragment;

	/**
	 * Copied from the intent detail by loadIntentDetail and used by the read, share, collection
	 * and caobar actions.
	 */
	int comicId;

	String comicName;

	/**
	 * Name of the last entry in the intent detail's source list, or null when that list is missing
	 * or empty.
	 */
	String sourceName;

	String author;

	int origin;

	/**
	 * The detail passed in the launching intent. ReadClickListener and AddCollectionTask fall back
	 * to it while detail is still null.
	 */
	ComicsDetail intentDetail;

	Handler handler = new DetailHandler(this);

	/**
	 * These match the what codes DetailHandler switches on: 100 redraws the collect icon and 200
	 * the read button.
	 */
	private final int MSG_COLLECT = 100;

	private final int MSG_READ = 200;

	ImageView collectButton;

	/**
	 * Toggled by CollectClickListener; DetailHandler draws the collect icon from it.
	 */
	boolean collected;

	TextView nameView;

	TextView authorView;

	TextView sourceView;

	ImageView coverView;

	Button readButton;

	private Button downloadButton;

	/**
	 * Null when no reading history is known; it decides whether the read button starts or
	 * continues.
	 */
	Source lastReadSource;

	CollectionsDao collectionsDao;

	ReadHistoryDao readHistoryDao;

	ComicInfoDao comicInfoDao;

	DisplayImageOptions imageOptions;

	ShareController shareController;

	ImageView caobarButton;

	/**
	 * Set by onRequestComplete and null until the detail request finishes, which is why several
	 * actions fall back to intentDetail.
	 */
	ComicsDetail detail;

	private void initViews(View v) {
		ImageView back = (ImageView) v.findViewById(R.id.detail_back);
		back.setOnClickListener(new BackClickListener(this));
		collectButton = (ImageView) v
				.findViewById(R.id.detail_collect);
		collectButton.setOnClickListener(new CollectClickListener(this));

		nameView = (TextView) v.findViewById(R.id.tv_studiocomicdetail_name);
		authorView = (TextView) v
				.findViewById(R.id.tv_studiocomicdetail_author);
		sourceView = (TextView) v
				.findViewById(R.id.tv_studiocomicdetail_source);
		coverView = (ImageView) v.findViewById(R.id.iv_studiocomicdetail);
		nameView.setText(comicName);
		authorView.setText(author);

		tabStrip = (PagerSlidingTabStrip) v
				.findViewById(R.id.tabs_studiocomicdetail);
		pager = (ViewPager) v.findViewById(R.id.pager_studiocomicdetail);

		pagerAdapter = new ComicDetailPagerAdapter(
				getActivity().getSupportFragmentManager());
		chapterListFragment = new StudioComicsChapterListFragment();
		descFragment = new StudioComicsDescFragment();

		// The order of pages fixes the order of tabs: the chapter list first, then the
		// description.
		pagerAdapter.addFragment(chapterListFragment);
		pagerAdapter.addFragment(descFragment);
		pager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(pager);

		readButton = (Button) v.findViewById(R.id.btn_studiocomicdetail_read);
		readButton.setOnClickListener(new ReadClickListener(this));
		downloadButton = (Button) v.findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(new DownloadClickListener(this));

		ImageView share = (ImageView) v.findViewById(R.id.detail_share);
		share.setOnClickListener(new ShareClickListener(this));

		caobarButton = (ImageView) v.findViewById(R.id.comicdetail_toCaobar);
		// The caobar button goes through this fragment's own onClick, which dispatches on the view
		// id.
		caobarButton.setOnClickListener(this);
	}

	private void loadIntentDetail() {
		try {
			intentDetail = (ComicsDetail) getActivity().getIntent()
					.getSerializableExtra("comicDetail");
			// Any failure reading the extra, such as a missing one, lands in the catch and closes
			// the activity.
			comicId = intentDetail.id;
			comicName = intentDetail.name;
			sourceName = intentDetail.source == null || intentDetail.source.size() <= 0
					? null
					: intentDetail.source.get(intentDetail.source.size() - 1).name;
			author = intentDetail.author;
			origin = intentDetail.origin;
		} catch (Exception e) {
			e.printStackTrace();
			getActivity().finish();
		}
	}

	private void initControllers() {
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.img_null_default_update)
				.showImageOnLoading(R.drawable.img_null_default_update)
				.showImageForEmptyUri(R.drawable.img_null_default_update).build();
		collectionsDao = new CollectionsDao(getActivity());
		Thread checkCollectTask = new Thread(new CollectionsCheckTask(this));
		checkCollectTask.start();
		readHistoryDao = new ReadHistoryDao(getActivity());
		comicInfoDao = new ComicInfoDao(getActivity());
		ComicDetailController.instance().registRequestStateListener(this);
		shareController = new ShareController(getActivity());
	}

	/**
	 * Sends a local broadcast under the tip-change action for module 200, with the collection
	 * count as its text, for example 0 after the last collection is removed.
	 */
	void broadcastTipChange(int tipCount) {
		Intent intent = new Intent();
		intent.setAction("ui.menu.tip.change");
		intent.putExtra("moduleId", 200);
		intent.putExtra("tipText", String.valueOf(tipCount));
		LocalBroadcastManager.getInstance(ComicsApplication.getAppContext())
				.sendBroadcast(intent);
	}

	/**
	 * Only an available network leads to the caobar request; otherwise a long toast reports the
	 * network error and the button stays enabled.
	 */
	private void checkNetAndCaobar() {
		boolean isAvaliable = NetWorkUtils.isNetworkAvailable(getActivity());
		if (isAvaliable)
			requestCaobar();
		else
			Toast.makeText(getActivity(), R.string.net_error,
					Toast.LENGTH_LONG).show();
	}

	private void requestCaobar() {
		// Disabled until CaobarCheckListener's reply posts ReenableCaobarButtonTask, which blocks
		// repeat taps during the request.
		caobarButton.setEnabled(false);
		new CaobarApi().isExistCaobar(getActivity(), comicId,
				new CaobarCheckListener(this));
	}

	protected void openCaobar() {
		CreateCaobarActivity.start(getActivity(), comicName, comicId);
	}

	protected void openCaobarDetail(long caobarId) {
		CaoBarDetailActivity.start(getActivity(), caobarId);
	}

	/**
	 * Needs shareController, which initControllers creates.
	 */
	public void handleWeiboResponse(Intent intent) {
		shareController.weiboShareComplete(intent, getActivity());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.comicdetail_toCaobar :
				checkNetAndCaobar();
				break;
			default :
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.studio_comics_detail_fragment,
				container, false);
		// Order matters: initViews shows comicName and author, so loadIntentDetail must run first.
		loadIntentDetail();
		initViews(rootView);
		initControllers();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in initControllers.
		ComicDetailController.instance().unRequestStateListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("漫画详情");
	}

	@Override
	public void onRequestComplete(String message, ComicsDetail detail) {
		// Stores the result for the listeners, then posts the view update to the handler's thread.
		this.detail = detail;
		handler.post(new ComicDetailUpdateTask(this, detail));
	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so history is checked again after returning from the reader.
		new Thread(new HistoryCheckTask(this)).start();
		MobclickAgent.onPageStart("漫画详情");
	}
}
