/*
 * Grid page of newly updated comics with pull-down refresh and pull-up paging. Entering with an
 * empty list first shows rows saved under the "update" type, and requests page 0 from the server
 * only when none exist. A refresh resets to page 0 and also asks for a count of new comics since
 * the stored refresh time, while loading more advances pageIndex. onResponse routes each reply by
 * its request address: list replies go to handleRequestData, which posts an UpdateDataTask or an
 * UpdateErrorTask, and count replies go to handleTotalData, which posts an UpdateTotalTask. The
 * package-visible flags record which kind of load is in flight.
 */
package com.obnevel.comics.activity.comicbook;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.comicbook.adapter.ActionBarHost;
import com.obnevel.comics.activity.comicbook.adapter.ComicGridAdapter;
import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.base.widget.LoadListener;
import com.obnevel.comics.core.api.ComicNewTotalApi;
import com.obnevel.comics.core.api.ComicUpdateApi;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapTotal;
import com.obnevel.comics.core.mapping.MapUpdate;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheEntry;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheManager;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicUpdatePageFragment extends PageFragment implements PullToRefreshBase.OnRefreshListener, ActionBarHost, OnRequestListener, LoadListener {
	private final String TITLE = "新更";
	private final String TAG = ComicUpdatePageFragment.class.getSimpleName();
	PullToRefreshGridView pullGridView;
	ExtralViewLayout extralViewLayout;
	/**
	 * Set when getNativeCache finds no cached rows and falls back to a network request.
	 */
	boolean isIntoPage;

	String resultStr;

	private GridView gridView;
	ComicGridAdapter adapter;

	ArrayList<ComicsDetail> data = new ArrayList<ComicsDetail>();
	ComicUpdateApi comicUpdateApi;
	private ComicNewTotalApi comicNewTotalApi;

	private NativeCacheManager mNativeCacheManager;
	/**
	 * Zero-based page number sent with each request for 30 items. A pull-down resets it to 0 and
	 * each pull-up adds one, so two pull-ups after a refresh ask for page 2.
	 */
	int pageIndex = 0;
	/**
	 * False for a refresh or the first load, true for a pull-up, which tells a reply whether it
	 * extends the list.
	 */
	boolean isLoadMore = false;
	private Handler handler;
	/**
	 * Last count passed to showPrompt, stored even when it is zero.
	 */
	int count = 0;
	private TextView tvUpdateCount;
	LinearLayout linearUpdateCount;
	/**
	 * Set by a refresh or a cache miss to mark that the next list should be written back to the
	 * cache. handleNativeCache clears it.
	 */
	boolean isNativeCache = false;
	/**
	 * Set by totalNewManhua. showPrompt shows the banner only while this is set and then clears
	 * it, so one request shows the banner at most once.
	 */
	boolean isPrompt = false;

	@Override
	public String getPageTitle() {
		return TITLE;
	}

	@Override
	public void backupActionBarConfig(ActionBarView.ActionBarConfig c) {

	}

	@Override
	public ActionBarView.ActionBarConfig restoreActionBarConfig() {
		return null;
	}

	@Override
	public ActionBarView.ActionBarConfig getActionBarConfig() {
		return null;
	}

	@Override
	public void changeTitle(String title) {

	}

	@Override
	public void resetTitle() {

	}

	@Override
	public View onCreatePage(LayoutInflater inflater, ViewGroup container) {
		Log.v(TAG, "onCreatePage");

		View content = inflater.inflate(R.layout.page_comicbooks_sub_update_fragment, null);
		initBase();
		initUI(content);

		return content;
	}

	/**
	 * Fills the grid from saved "update" rows. Each row becomes a ComicsDetail with a file-address
	 * cover and a single source carrying the saved latest value.
	 */
	private void getNativeCache() {
		List<NativeCacheEntry> entries = mNativeCacheManager.queryItems("update");
		if (entries != null && entries.size() > 0) {
			if (data.size() > 0) {
				data.clear();
			}
			for (NativeCacheEntry entry : entries) {
				ComicsDetail model = new ComicsDetail();
				model.id = entry.cacheId;
				model.name = entry.name;
				model.cover = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(entry.picture);
				model.origin = entry.origin;
				// One source is enough, because handleNativeCache reads only the last source's
				// latest value.
				List<Source> sources = new ArrayList<Source>();
				Source source = new Source();
				source.latest = entry.latest;
				sources.add(source);
				model.source = sources;
				data.add(model);
			}
			adapter.notifyDataSetChanged();
			extralViewLayout.setVisibility(View.GONE);
		} else {
			// With no cached rows, the current page is requested from the network and the load is
			// marked as both a page-entry load and one whose result should be cached.
			comicUpdateApi.requestUpdateList(pageIndex, 30);
			isIntoPage = true;
			isNativeCache = true;

		}
	}

	private void initBase() {
		handler = new Handler();

		comicUpdateApi = new ComicUpdateApi(this);
		// Unlike comicUpdateApi, this API takes its listener as an argument on each call.
		comicNewTotalApi = new ComicNewTotalApi();
		mNativeCacheManager = NativeCacheManager.getInstance(getActivity());
	}

	private void initUI(View content) {

		pullGridView = (PullToRefreshGridView) content.findViewById(R.id.pull_gridview);
		setPullTime();

		adapter = new ComicGridAdapter(data, getActivity().getApplicationContext());
		// The adapter reports grid taps back to this fragment, which handles them in
		// onGridItemClick.
		adapter.setListener(this);
		gridView = pullGridView.getRefreshableView();
		gridView.setAdapter(adapter);

		pullGridView.setOnRefreshListener(this);

		extralViewLayout = (ExtralViewLayout) content.findViewById(R.id.extral_viewgroup);
		// The placeholder's button retries through an UpdateClickListener bound to this fragment.
		extralViewLayout.getButton().setOnClickListener(new UpdateClickListener(this));

		linearUpdateCount = (LinearLayout) content.findViewById(R.id.linear_update_count);
		tvUpdateCount = (TextView) content.findViewById(R.id.tv_update_count);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}

	@Override
	public void onGridItemClick(View view, ComicsDetail model, boolean done) {

		// Origin values 2 and 4 open the studio detail screen, and any other value opens the
		// regular detail screen. Both screens receive the model as the "comicDetail" extra.
		if (model.origin == 2 || model.origin == 4) {
			Intent funIntent = new Intent(getActivity(), StudioComicsDetailActivity.class);
			funIntent.putExtra("comicDetail", model);
			startActivity(funIntent);
		} else {
			Intent funIntent = new Intent(getActivity(), ComicDetailActivity.class);
			funIntent.putExtra("comicDetail", model);
			startActivity(funIntent);
		}

	}

	@Override
	public void onIntoPage() {
		Log.v(TAG, "onIntoPage");
		// An empty list is filled from the cache first; getNativeCache decides whether the network
		// is needed.
		if (data.size() == 0) {
			getNativeCache();
		}
		MobclickAgent.onPageStart(TITLE);
	}

	@Override
	public void onLeavePage() {
		Log.v(TAG, "onLeavePage");
		MobclickAgent.onPageEnd(TITLE);
	}

	@Override
	public void onLoad() {

	}

	@Override
	public void onPause() {
		super.onPause();
		if (isCurrentPage(this)) {
			Log.v(TAG, "onPause");
			MobclickAgent.onPageEnd(TITLE);
		}
	}

	@Override
	public void onRefresh() {
		if (NetWorkUtils.isNetworkAvailable(getActivity())) {
			// Any refresh mode other than 1 or 2 sends no request.
			if (pullGridView.getCurrentRefreshMode() == 1) {
				setPullTime();
				// 下拉刷新！！

				isLoadMore = false;
				isNativeCache = true;
				pageIndex = 0;
				// The count request uses the refresh time stored before this refresh, and its
				// reply also arrives through onResponse.
				comicNewTotalApi.requestManhuaTotal(PreferenceManager.getRefreshTime("update"), 0, this);
				comicUpdateApi.requestUpdateList(pageIndex, 30);

			} else if (pullGridView.getCurrentRefreshMode() == 2) {
				// 加载更多！！
				isLoadMore = true;
				// The page number is advanced before the request is sent, so the request asks for
				// the next page.
				pageIndex++;
				comicUpdateApi.requestUpdateList(pageIndex, 30);
			}
		} else {
			// Without a network connection the indicator is closed at once and no request is made,
			// leaving pageIndex and the flags unchanged.
			pullGridView.onRefreshComplete();
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.net_error), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onResponse(String url, int request, Object data, int code, Request req, Map<String, String> cooki) {
		// Replies are matched by request address, and a reply for any other address is ignored.
		if ("http://server.manhua.example/manhuaserver/app/temp/getNewManhuas".equals(url)) {
			handleRequestData(data);
		} else if ("http://api.app.example/manhuaserver/app/temp/totalNewManhuas".equals(url)) {
			handleTotalData(data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isCurrentPage(this)) {
			Log.v(TAG, "onResume");
			MobclickAgent.onPageStart(TITLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isCurrentPage(this)) {
			Log.v(TAG, "onStart");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isCurrentPage(this)) {
			Log.v(TAG, "onStop");
		}
	}

	final void setPullTime() {
		// Formats the stored "update" refresh time into the pull header's label.
		String pullTime = String.format(getActivity().getResources().getString(R.string.pull_to_refresh_pull_time), CaoBarUtils.formatClockTime(PreferenceManager.getRefreshTime("update")));
		pullGridView.setPullTime(pullTime);
		pullGridView.setPullTimeData();
	}

	private void handleRequestData(Object data) {
		// Success needs a MapUpdate with ok set and a non-null list. It returns early so that the
		// error task is not posted as well.
		if (data instanceof MapUpdate) {
			MapUpdate tData = (MapUpdate) data;
			if (tData.ok) {
				if (tData.data != null && tData.data.list != null) {
					handler.post(new UpdateDataTask(this, tData));
					return;
				} else {
					resultStr = "无数据";
				}
			} else {
				resultStr = "网络异常，无法获取数据";
			}
		}

		// As in the checks above, a String reply becomes the message and a null reply means the
		// no-network text.
		if (data instanceof String) {
			resultStr = data.toString();
		}

		if (data == null) {
			resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
		}

		// Every other outcome, including replies of unrecognised types, posts the error task.
		handler.post(new UpdateErrorTask(this));
	}

	/**
	 * Replaces cached "update" rows with the current grid. Each row stores the disk-cache path of
	 * the cover and the latest value of the model's last source, so each model needs a non-empty
	 * source list and a cover already in the disk cache.
	 */
	protected void handleNativeCache() {
		isNativeCache = false;

		long id = PreferenceManager.getUserID();

		if (mNativeCacheManager.countItems("update") > 0) {
			mNativeCacheManager.deleteItems("update");
		}
		for (ComicsDetail model : data) {
			NativeCacheEntry entry = new NativeCacheEntry();
			entry.cacheId = model.id;
			entry.name = model.name;
			entry.userId = id;
			File fg = ImageLoader.getInstance().getDiskCache().get(model.cover);
			entry.picture = fg.getAbsolutePath();
			// Takes the last source, so with three sources this reads index 2.
			entry.latest = model.source.get(model.source.size() - 1).latest;
			entry.type = "update";
			entry.origin = model.origin;
			mNativeCacheManager.insertItem(entry);
		}

	}

	/**
	 * Only a MapTotal with ok set posts the count task; any other reply is dropped without a
	 * message.
	 */
	private void handleTotalData(Object data) {
		if (data instanceof MapTotal) {

			MapTotal tData = (MapTotal) data;
			if (tData.ok) {
				handler.post(new UpdateTotalTask(this,tData));

			}

		}
	}


	/**
	 * Sets the banner text and background only for a positive count, and shows the banner only
	 * while isPrompt is set. For example, a count of 5 with isPrompt true shows the banner once
	 * and clears isPrompt.
	 */
	final void showPrompt(int count) {
		if (count > 0) {
			tvUpdateCount.setText("今日新增" + count + "本漫画");
			linearUpdateCount.setBackgroundResource(R.drawable.img_update_ok);
			if (isPrompt) {
				isPrompt = false;
				showUpdateLayout();
			}
		}
		this.count = count;
	}

	private void showUpdateLayout() {
		// Cancels any pending hide first, so a repeated show restarts the 3000 ms timer instead of
		// hiding early.
		handler.removeCallbacks(updateCountRun);
		linearUpdateCount.setVisibility(View.VISIBLE);
		handler.postDelayed(updateCountRun, 3000);
	}

	Runnable updateCountRun = new UpdateHideCountTask(this);

	/**
	 * Sets isPrompt before asking for the count, so a later showPrompt with a positive count
	 * displays the banner.
	 */
	private void totalNewManhua() {
		isPrompt = true;
		comicNewTotalApi.requestManhuaTotal(PreferenceManager.getRefreshTime("update"), 0, this);

	}
}
