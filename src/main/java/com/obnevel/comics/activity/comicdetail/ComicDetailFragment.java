/*
 * Shows one comic's detail screen: its name, author and cover, a two-tab pager with source list
 * and description, and buttons to favourite, read, share and open its discussion bar. Startup
 * reads the ComicsDetail passed in the activity intent, builds the views, and starts background
 * lookups whose results reach the UI through one Handler as message codes. The full detail arrives
 * later through the ComicDetailController callback and replaces the intent values in the shared
 * fields. Read history is reloaded on every resume, so the read button and the source label always
 * reflect the latest progress.
 */
package com.obnevel.comics.activity.comicdetail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.astuetz.PagerSlidingTabStrip;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.activity.comicdetail.adapter.ComicDetailPagerAdapter;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.ComicDetailController;
import com.obnevel.comics.core.controller.ShareController;
import com.obnevel.comics.core.controller.SyncController;
import com.obnevel.comics.core.db.CollectionsDao;
import com.obnevel.comics.core.db.ComicInfoDao;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.read.api.CaobarApi;
import com.obnevel.comics.read.bean.IsExitCaobarComicRes;
import com.obnevel.comics.read.view.CreateCaobarActivity;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.util.BitmapUtil;
import com.obnevel.comics.widget.ActionDialog;
import com.obnevel.comics.widget.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicDetailFragment extends Fragment implements OnClickListener,ComicDetailController.OnRequestStateListener{
	
	/**
	 * Message codes for the handler; they must stay distinct from each other and from
	 * MSG_TO_CAOBAR_FAIL (1).
	 */
	private final int IS_COLLECTE=100;
	private final int READ_HISTORY=200;
	
	/**
	 * Full detail from the controller callback; null until onRequestComplete runs, so every user
	 * falls back to intentDetail or defaults.
	 */
	ComicsDetail mComicsDetail;
	//从上一个页面带来的intent参数
	String comicName;				//漫画名称
	String comicAuthor;				//漫画作者
	String sourceName;				//来源
	int comicID=0;
	ShareController shareController;
	CollectionsDao collectionsDao;
	ReadHistoryDao readHistoryDao;
	ComicInfoDao comicInfoDao;
	ComicsDetail intentDetail;
	/**
	 * Favourite state, set by the background lookup in initBase and flipped straight away by the
	 * collect button.
	 */
	boolean isCollect=false;
	/**
	 * Last read position from readHistoryDao, or null when the comic has never been read; reloaded
	 * in onResume.
	 */
	Source srcReadHistory;
	DisplayImageOptions mDisplayImageOptions;
	
	// 内容
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private ComicDetailPagerAdapter pagerAdapter;

	// 内部的两个fragment
	private ComicDetailSourceListFragment sourceListFragment; // 漫画来源列表的fragment
	private ComicDescFragment descFragment; // 漫画描述列表的fragment
	
	//某些ui
	TextView tvName,tvAuthor,tvSource;
	ImageView ivCover,ivCollect,toCaobar;
	Button btnRead;
	/**
	 * Broadcasts the new favourites count as tip text, tagged with READ_HISTORY (200) as the
	 * module id; it is called from worker threads after the database changes.
	 */
	final void NotifyCollectCount(int num){
		Intent intent=new Intent();
		intent.setAction("ui.menu.tip.change");
		intent.putExtra("moduleId",READ_HISTORY);
		intent.putExtra("tipText",String.valueOf(num));
		LocalBroadcastManager.getInstance(ComicsApplication.getAppContext()).sendBroadcast(intent);
	}
	/**获取跳转伤过来的intent***/
	private void getIntentExtra(){
		// A missing or wrong extra makes intentDetail null or fails the cast, so the exception is
		// caught and the activity is finished.
		try{
			intentDetail=(ComicsDetail)getActivity().getIntent().getSerializableExtra("comicDetail");
			comicID=intentDetail.id;
			comicName=intentDetail.name;
			// The last entry of the source list gives the source name; a null or empty list gives
			// null.
			sourceName=(intentDetail.source==null||intentDetail.source.size()<=0)?null:intentDetail.source.get(intentDetail.source.size()-1).name;
			comicAuthor=intentDetail.author;
		}catch(Exception e){
			e.printStackTrace();
			getActivity().finish();
		}
	}
	
	/** 初始化基本数据 **/
	private void initBase(){
		// Cover images are cached in memory and on disk, and every state (loading, failure or
		// empty URI) shows the same placeholder.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.img_null_default_update)
				.showImageOnLoading(R.drawable.img_null_default_update)
				.showImageForEmptyUri(R.drawable.img_null_default_update)
				.build();
		collectionsDao=new CollectionsDao(getActivity());
		// The favourite lookup runs off the UI thread and reports through IS_COLLECTE, so
		// ivCollect must already be set by initUI before this runs.
		new Thread(new Runnable(){
			@Override
			public void run(){
				isCollect=collectionsDao.existsCollections(comicID);
				handler.sendEmptyMessage(IS_COLLECTE);
			}
		}).start();
		readHistoryDao=new ReadHistoryDao(getActivity());
		comicInfoDao=new ComicInfoDao(getActivity());
		// Registration here is paired with the unregister in onDestroy; onRequestComplete may
		// arrive on any thread.
		ComicDetailController.instance().registRequestStateListener(this);
		shareController=new ShareController(getActivity());
	}

	/** 初始化页面数据 和内容 **/
	private void initUI(View contentView) {
		((ImageView) contentView.findViewById(R.id.detail_back)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				getActivity().finish();
			}
		});
		ivCollect=(ImageView) contentView.findViewById(R.id.detail_collect);
		ivCollect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The icon and toast change at once, while the database and remote sync work runs
				// on a new thread.
				String text="";
				if(isCollect){
					isCollect=false;
					ivCollect.setBackgroundResource(R.drawable.icon_collect_off);
					text="取消收藏";
					new Thread(new Runnable(){
						@Override
						public void run() {
							List<Integer>ids=new ArrayList<Integer>();
							ids.add(comicID);
							collectionsDao.deleteSelectCollections(ids);
							int counnt=collectionsDao.getCollectionsSize();
							// The local count is read before the remote delete, so the broadcast
							// number reflects only the local database.
							SyncController.instance().deleteRemoteCollections(ids);
							NotifyCollectCount(counnt);
						}
					}).start();
				}else{
					isCollect=true;
					ivCollect.setBackgroundResource(R.drawable.icon_collect_on);
					text="收藏成功";
					new Thread(new Runnable(){
						@Override
						public void run() {
							int id=0;
							if(mComicsDetail!=null)
								id=mComicsDetail.id;
							if(mComicsDetail!=null)
								mComicsDetail.time=System.currentTimeMillis();
							// Before the full detail has loaded, the intent detail is saved
							// instead. Remote sync below then has id 0 and is skipped, because
							// only a loaded detail with a positive id is synced.
							collectionsDao.addOrUpdateCollections(mComicsDetail!=null?mComicsDetail:intentDetail, true);
							int count=collectionsDao.getCollectionsSize();
							if(id>0){
								List<Integer>ids=new ArrayList<Integer>();
								ids.add(id);
								SyncController.instance().addRemoteCollection(ids);
							}
							NotifyCollectCount(count);
						}
					}).start();
				}
				Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
			}
		});
		tvName=(TextView)contentView.findViewById(R.id.tv_comicdetail_name);
		tvAuthor=(TextView)contentView.findViewById(R.id.tv_comicdetail_author);
		tvSource=(TextView)contentView.findViewById(R.id.tv_comicdetail_source);
		ivCover=(ImageView)contentView.findViewById(R.id.iv_comicdetail);
		tvName.setText(comicName);
		tvAuthor.setText(comicAuthor);
		// 初始化viewParger和tabstrip
		tabs = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs_comicdetail);
		pager = (ViewPager) contentView.findViewById(R.id.pager_comicdetail);
		pagerAdapter = new ComicDetailPagerAdapter(getActivity().getSupportFragmentManager());
		sourceListFragment = new ComicDetailSourceListFragment();
		descFragment = new ComicDescFragment();
		pagerAdapter.addFragment(sourceListFragment);
		pagerAdapter.addFragment(descFragment);
		pager.setAdapter(pagerAdapter);
		tabs.setViewPager(pager);
		btnRead=(Button)contentView.findViewById(R.id.btn_comicdetail_read);
		btnRead.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// With no history, reading starts at index 0. The title comes from the last source
				// entry of the loaded detail, or else from the intent detail.
				if(srcReadHistory==null){
					Source source=new Source();
					source.index=0;
					source.comicId=comicID;
					source.comicName=comicName;
					source.name=sourceName;
					String title=null;
					if(mComicsDetail!=null&&mComicsDetail.source!=null&&mComicsDetail.source.size()>0){
						title=mComicsDetail.source.get(mComicsDetail.source.size()-1).title;
					}else if(intentDetail.source!=null&&intentDetail.source.size()>0){
						title=intentDetail.source.get(intentDetail.source.size()-1).title;
					}
					source.title=title;
					source.author=comicAuthor;
					if(mComicsDetail!=null){
						source.summary=mComicsDetail.desc;
						source.cover=mComicsDetail.cover;
					}
					ReaderController.getInstance().startReaderActivity(getActivity(), source);
				}
				else{
					// With history, the saved Source is reused so the reader resumes at its
					// chapter; only the comic fields are refreshed from this screen.
					srcReadHistory.comicId=comicID;
					srcReadHistory.comicName=comicName;
					srcReadHistory.author=comicAuthor;
					if(mComicsDetail!=null){
						srcReadHistory.summary=mComicsDetail.desc;
						srcReadHistory.cover=mComicsDetail.cover;
					}
					ReaderController.getInstance().startReaderActivity(getActivity(), srcReadHistory);
				}
				// The comic info is saved after the reader activity is launched, on its own
				// thread.
				new Thread(new Runnable(){
					@Override
					public void run() {
						comicInfoDao.addOrUpdateComic(mComicsDetail);
					}
				}).start();
			}
		});
		((ImageView) contentView.findViewById(R.id.detail_share)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				ActionDialog dialog=new ActionDialog(getActivity(),R.style.common_dialog);
				dialog.initView(getActivity());
				dialog.setOnItemClickListener(new OnItemClickListener(){
					@Override
					public void onItemClick(Object item) {
						// Before the detail loads, a fixed description and logo image are used
						// instead.
						String desc;
						if(mComicsDetail!=null)
							desc=mComicsDetail.desc;
						else
							desc="更多精彩尽在本应用";
						String imgUrl;
						if(mComicsDetail!=null)
							imgUrl=mComicsDetail.cover;
						else
							imgUrl="http://static.example:9011/images/logo1.png";
						// Item codes: 1 and 2 share an image URL, 3 shares the bitmap now shown in
						// the cover view, and 4 and 5 both go to weixinShare, with direct true
						// only for 5.
						int type=(Integer)item;
						if(type==1){
							shareController.qqShare(comicName, desc, imgUrl,comicID);
						}else if(type==2){
							ArrayList<String> imgUrlArray=new ArrayList<String>();
							imgUrlArray.add(imgUrl);
							shareController.qZONEShare(comicName, desc, imgUrlArray,comicID);
						}else if(type==3){
							BitmapDrawable bd=(BitmapDrawable)ivCover.getDrawable();
							shareController.weiboShare(comicName, desc, bd.getBitmap(),comicID,desc);
						}else if(type==4||type==5){
							// The image is read from the image loader's disk cache by URL and
							// compressed to a size limit before sharing.
							byte[]imgbBytes=BitmapUtil.compressToSizeLimit(ImageLoader.getInstance().getDiskCache().get(imgUrl));
							boolean direct=(type==5);
							shareController.weixinShare(comicName, desc, imgbBytes,comicID,direct);
						}
					}
				});
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.show();
			}
		});
		toCaobar=(ImageView)contentView.findViewById(R.id.comicdetail_toCaobar);
		toCaobar.setOnClickListener(this);
	}
	
	private static final int MSG_TO_CAOBAR_FAIL = 1;
	/**
	 * The button is disabled until the response arrives so that repeated taps do not send more
	 * requests. The response then opens the existing bar when caobarId > 0, and otherwise opens
	 * the create screen. A failed or unexpected response shows the fail toast.
	 */
	private void isExitCaobar() {
		toCaobar.setEnabled(false);
		CaobarApi api = new CaobarApi();
		api.isExistCaobar(getActivity(), comicID, new OnRequestListener() {
			@Override
			public void onResponse(String url, int what, Object response, int statusCode, Request request, Map<String, String> resHeaders) {
				if (response instanceof IsExitCaobarComicRes) {
					IsExitCaobarComicRes isExitCaobarComicRes = (IsExitCaobarComicRes) response;
					if (isExitCaobarComicRes.ok) {
						if (isExitCaobarComicRes.data.caobarId > 0) {
							toCaobar(isExitCaobarComicRes.data.caobarId);
						} else {
							toCreateCaobar();
						}
					} else {
						handler.sendEmptyMessage(MSG_TO_CAOBAR_FAIL);
					}
				} else {
					handler.sendEmptyMessage(MSG_TO_CAOBAR_FAIL);
				}
				// Re-enabling is posted to the handler because the callback's thread is not
				// guaranteed to be the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						toCaobar.setEnabled(true);
					}
				});
			}
		});
	}

	private void toCaobar() {
		// Without a network, only a toast is shown and no request is made.
		if (NetWorkUtils.isNetworkAvailable(getActivity())) {
			isExitCaobar();
		} else {
			Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_LONG).show();
		}
	}
	
	/**微博分享回调**/
	public void notifyOnNewIntent(Intent intent){
		shareController.weiboShareComplete(intent,getActivity());
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.comicdetail_toCaobar:
				toCaobar();
				break;
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Order matters here: intent values must be read before initUI sets the name and author
		// texts, and initUI must assign ivCollect before initBase's thread posts IS_COLLECTE.
		View v = inflater.inflate(R.layout.comic_detail_fragment, container, false);
		getIntentExtra();
		initUI(v);
		initBase();
		return v;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		ComicDetailController.instance().unRequestStateListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("漫画详情");
	}
	
	@Override
	public void onRequestComplete(String url, final ComicsDetail comicDetail){
		// The field is assigned on the calling thread; view updates are posted to the handler.
		mComicsDetail=comicDetail;
		handler.post(new Runnable(){
			@Override
			public void run() {
				if(comicDetail!=null){
					ImageLoader.getInstance().displayImage(comicDetail.cover,ivCover,mDisplayImageOptions);
					comicName=comicDetail.name;
					comicAuthor=comicDetail.author;
					sourceName=(comicDetail.source!=null&&comicDetail.source.size()>0)?comicDetail.source.get(comicDetail.source.size()-1).name:null;
					tvName.setText(comicName);
					tvAuthor.setText(comicAuthor);
					// When history exists, the READ_HISTORY message owns tvSource and shows the
					// history title, so it is not overwritten here.
					if(srcReadHistory==null){
						// "无" is shown when the detail has no source entries.
						String title="无";
						if(comicDetail!=null&&comicDetail.source!=null&&comicDetail.source.size()>0){
							title=comicDetail.source.get(comicDetail.source.size()-1).title;
						}
						tvSource.setText(title);
					}
				}
			}
		});
	}

	@Override
	public void onRequestStart(){
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs the fragment; every
	 * view change from worker threads goes through it.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case IS_COLLECTE:
					if(isCollect){
						ivCollect.setBackgroundResource(R.drawable.icon_collect_on);
					}else{
						ivCollect.setBackgroundResource(R.drawable.icon_collect_off);
					}
					break;
				case READ_HISTORY:
				{
					// With no history, the button shows start reading and the label shows the last
					// source title or "无". With history, it shows "续看  " plus the chapter name and
					// the history's own title.
					String title=null;
					if(srcReadHistory==null){
						btnRead.setText("开始阅读");
						btnRead.setBackgroundResource(R.drawable.btn_start_reading_selector);
						title="无";
						if(mComicsDetail!=null&&mComicsDetail.source!=null&&mComicsDetail.source.size()>0){
							title=mComicsDetail.source.get(mComicsDetail.source.size()-1).title;
						}
					}else{
						btnRead.setText("续看  "+srcReadHistory.chapterName);
						btnRead.setBackgroundResource(R.drawable.btn_continue_reading_selector);
						title=srcReadHistory.title;
					}
					tvSource.setText(title);
				}
				break;
				case MSG_TO_CAOBAR_FAIL:
					Toast.makeText(getActivity(), R.string.to_caobar_fail, Toast.LENGTH_LONG).show();
					break;
			}
		}
	};
	
	@Override
	public void onResume(){
		super.onResume();
		// History is queried again on each resume, so coming back from the reader turns the start
		// button into a continue button.
		new Thread(new Runnable(){
			@Override
			public void run() {
				srcReadHistory=readHistoryDao.checkHistory(comicID);
				handler.sendEmptyMessage(READ_HISTORY);
			}
		}).start();
		MobclickAgent.onPageStart("漫画详情");
	}
	
	/**
	 * Opens the existing bar's detail screen for the given id.
	 */
	protected void toCaobar(long caobarId) {
		CaoBarDetailActivity.start(getActivity(), caobarId);
	}

	/**
	 * Opens the bar creation screen using the current comic name and id.
	 */
	protected void toCreateCaobar() {
		CreateCaobarActivity.start(getActivity(), comicName, comicID);
	}
}
