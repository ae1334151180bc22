/*
 * Pager page that lists topics. Entering the page with an empty list requests the topic list and
 * shows a loading placeholder. Replies reach onResponse, which posts a TopicDataTask on success
 * and a TopicCacheTask for every other outcome to the fragment's Handler. getNativeCache rebuilds
 * the list from rows saved under the "topic" type, and handleNativeCache replaces those rows with
 * the current list, so the stored copy mirrors the last list written. isIntoPage marks a load
 * begun by entering the page, resultStr holds the message shown when nothing can be shown, and
 * tapping a row opens the comic list for that topic.
 */
package com.obnevel.comics.activity.comicbook;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.comiclist.ComicListActivity;
import com.obnevel.comics.activity.comicbook.adapter.TopicListAdapter;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.api.ComicTopicApi;
import com.obnevel.comics.core.bean.TopicModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapTopic;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheEntry;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheManager;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicTopicPageFragment extends PageFragment implements AdapterView.OnItemClickListener, OnRequestListener {
	private final String TITLE = "专题";
	private final String TAG = ComicTopicPageFragment.class.getSimpleName();

	ComicTopicApi topicApi;

	TopicListAdapter adapter;
	/**
	 * Backing list shared with the adapter. Its being empty is what makes onIntoPage start a
	 * network load.
	 */
	List<TopicModel> data = new ArrayList<TopicModel>();
	private NativeCacheManager mNativeCacheManager;
	private PullListView listView;

	/**
	 * Set when entering the page starts a load. getNativeCache clears it when it updates the
	 * placeholder, so the placeholder is changed once per load.
	 */
	boolean isIntoPage;
	ExtralViewLayout extralViewLayout;
	/**
	 * Message for the no-data case. onResponse sets it from the kind of failure, and
	 * getNativeCache falls back to a default text when it is still null.
	 */
	private String resultStr;
	/**
	 * Created in initBase with the no-argument constructor, so posted tasks run on the looper of
	 * the thread that calls onCreatePage.
	 */
	private Handler handler;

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

		View content = inflater.inflate(R.layout.page_comicbooks_sub_topic_fragment, null);
		// initBase creates the handler, the API and the cache manager, which onIntoPage,
		// onResponse and the cache methods all use.
		initBase();
		initUI(content);

		return content;
	}

	/**
	 * Rebuilds the list from cached "topic" rows, clearing it first so rows are not duplicated.
	 * For example, three rows give three models whose picture is a file address. With no rows it
	 * shows resultStr as a toast instead.
	 */
	final void getNativeCache() {
		List<NativeCacheEntry> entries = mNativeCacheManager.queryItems("topic");
		if (entries != null && entries.size() > 0) {
			if (data.size() > 0) {
				data.clear();
			}
			for (NativeCacheEntry entry : entries) {
				TopicModel model = new TopicModel();
				model.id = entry.cacheId;
				model.name = entry.name;
				// The picture is built from the locally stored picture path, not from a server
				// address.
				model.picture = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(entry.picture);
				data.add(model);
			}
			adapter.notifyDataSetChanged();
			extralViewLayout.setVisibility(View.GONE);
		} else {
			if (resultStr == null) {
				resultStr = "无数据";
			}
			Toast.makeText(getActivity().getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
			// Only a load begun on page entry owns the placeholder, so only then is its loading
			// state ended and the message written into it.
			if (isIntoPage) {
				isIntoPage = false;
				extralViewLayout.setLoading(false);
				extralViewLayout.getTextView().setText(resultStr);
			}
		}
	}

	private void initBase() {
		handler = new Handler();
		// The fragment is passed as the listener, so every reply to requestTopicList comes back
		// through onResponse.
		topicApi = new ComicTopicApi(this);
		mNativeCacheManager = NativeCacheManager.getInstance(getActivity());

	}

	private void initUI(View content) {
		adapter = new TopicListAdapter(data, getActivity().getApplicationContext());
		listView = (PullListView) content.findViewById(R.id.lv_topic);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		extralViewLayout = (ExtralViewLayout) content.findViewById(R.id.extral_viewgroup);
		// The placeholder's button retries the load through a TopicClickListener bound to this
		// fragment.
		extralViewLayout.getButton().setOnClickListener(new TopicClickListener(this));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}

	@Override
	public void onResponse(String api, int requestId, Object response, int httpcode, Request request, Map<String, String> cookies) {

		// A MapTopic with non-null data is the only success path. It returns early so that the
		// cache task is not posted as well.
		if (response instanceof MapTopic) {
			MapTopic tData = (MapTopic) response;
			if (tData.data != null) {
				handler.post(new TopicDataTask(this, tData));
				return;
			} else {
				resultStr = "无数据";
			}
		}

		// The checks below run in order: a String reply becomes the message, and a null reply
		// means the no-network text. Any other type keeps the previous resultStr.
		if (response instanceof String) {
			resultStr = response.toString();
		}
		if (response == null) {
			resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
		}

		// Reached by every failure, including a MapTopic without data and replies of unrecognised
		// types.
		handler.post(new TopicCacheTask(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent funIntent = new Intent(getActivity(), ComicListActivity.class);
		// Both extras are read from the item the adapter view holds at the tapped position.
		funIntent.putExtra("topicID", ((TopicModel) parent.getItemAtPosition(position)).id);
		funIntent.putExtra("topicName", ((TopicModel) parent.getItemAtPosition(position)).name);
		funIntent.putExtra("from", "topic");
		startActivity(funIntent);
	}

	@Override
	public void onIntoPage() {
		Log.v(TAG, "onIntoPage");
		MobclickAgent.onPageStart(TITLE);
		// A load happens only while the list is empty, so a populated list is kept across page
		// switches without a new request.
		if (data.size() == 0) {
			topicApi.requestTopicList();
			extralViewLayout.setLoading(true);
			isIntoPage = true;
		}
	}

	@Override
	public void onLeavePage() {
		Log.v(TAG, "onLeavePage");
		MobclickAgent.onPageEnd(TITLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page is reported as ended only when isCurrentPage holds, so pausing while another
		// pager page is shown is not counted.
		if (isCurrentPage(this)) {
			Log.v(TAG, "onPause");
			MobclickAgent.onPageEnd(TITLE);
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

	/**
	 * Replaces every cached "topic" row with the current list. It deletes the existing rows, then
	 * inserts one row per model with the current user id and the absolute path of the disk-cache
	 * file for the model's picture. The path is read directly from the returned file, so the
	 * picture is expected to be in the disk cache already.
	 */
	protected void handleNativeCache() {

		long id = PreferenceManager.getUserID();

		if (mNativeCacheManager.countItems("topic") > 0) {
			mNativeCacheManager.deleteItems("topic");
		}

		for (TopicModel model : data) {
			NativeCacheEntry entry = new NativeCacheEntry();
			entry.cacheId = model.id;
			entry.name = model.name;
			entry.userId = id;
			// picture is the file returned for the picture address.
			File fg = ImageLoader.getInstance().getDiskCache().get(model.picture);
			entry.picture = fg.getAbsolutePath();
			entry.type = "topic";
			mNativeCacheManager.insertItem(entry);
		}

	}
}
