/*
 * Shows one topic's comics in a pull-to-load list, 30 per request. onCreateView reads the topic
 * from the intent, builds the views and action bar, then requests page 0. onResponse posts a
 * TopicListUpdater or an EmptyStateUpdater, and those runnables and RetryClickListener share this
 * fragment's package-private loading state (comics, page, initialLoading, emptyMessage).
 */
package com.obnevel.comics.activity.comiclist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.comiclist.adapter.ComicListAdapter;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.base.widget.LoadListener;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.api.ComicTopicListApi;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.mapping.MapTopicList;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicListFragment extends Fragment implements AdapterView.OnItemClickListener, OnRequestListener, LoadListener {

	PullListView listView;
	ComicListAdapter adapter;
	/**
	 * Backing list shared by reference with the adapter; updaters append to it and then notify the
	 * adapter.
	 */
	List<ComicsDetail> comics = new ArrayList<ComicsDetail>();
	ExtralViewLayout extralLayout;
	/**
	 * Zero-based page index; onLoad raises it before requesting, and EmptyStateUpdater lowers it
	 * again when that request fails.
	 */
	int page = 0;
	int topicId;
	private ActionBarView actionBar;
	private Handler handler;
	private String topicName;
	ComicTopicListApi topicListApi;
	String emptyMessage;
	/**
	 * True while the first request or a retry is pending; decides whether the updaters also settle
	 * the overlay layout.
	 */
	boolean initialLoading;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comic_list_fragment, container, false);

		// Order matters: the topic id and name read here feed setupActionBar and loadData, and
		// loadData needs extralLayout from initViews.
		readIntent();
		initViews(view);
		setupActionBar();
		loadData();
		return view;
	}


	/**
	 * get intent parameter
	 */
	private void readIntent() {
		topicId = getActivity().getIntent().getIntExtra("topicID", -1);
		topicName = getActivity().getIntent().getStringExtra("topicName");
	}

	/**
	 * init views
	 */
	private void initViews(View view) {
		actionBar = (ActionBarView) view.findViewById(R.id.base_action_bar);
		listView = (PullListView) view.findViewById(R.id.lv_topic_comiclist);
		adapter = new ComicListAdapter(comics, getActivity().getApplicationContext());
		listView.setAdapter(adapter);
		listView.setMode(1);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);

		// extralLayout
		extralLayout = (ExtralViewLayout) view.findViewById(R.id.extral_viewgroup);
		extralLayout.getButton().setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * setup actionbar
	 */
	private void setupActionBar() {
		ActionBarView.ActionBarConfig actionBarConfig = ActionBarView.getDefaultBarConfig();
		actionBarConfig.leftConfig.text = topicName;
		actionBarConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		actionBar.setOnActionBarClickListener(new ComicListBackListener(this));
		actionBar.loadConfig(actionBarConfig);
	}

	/**
	 * load data from server
	 */
	private void loadData() {
		// Created on the main thread before the request is sent, so onResponse can always post UI
		// work back to that thread.
		handler = new Handler();
		// load data from server
		topicListApi = new ComicTopicListApi(this);
		topicListApi.requestComicTopicList(topicId, page, 30);
		extralLayout.setLoading(true);
		initialLoading = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ComicsDetail item = (ComicsDetail) parent.getItemAtPosition(position);
		// Origins 2 and 4 open the studio detail screen; every other origin opens the regular one,
		// both receiving the item under comicDetail.
		if ((item.origin == 2) || (item.origin == 4)) {
			Intent intent = new Intent(getActivity(), StudioComicsDetailActivity.class);
			intent.putExtra("comicDetail", item);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), ComicDetailActivity.class);
			intent.putExtra("comicDetail", item);
			startActivity(intent);
		}
	}

	@Override
	public void onLoad() {
		// E.g. after pages 0 and 1 this requests page 2; a failure sets it back to 1.
		page++;
		topicListApi.requestComicTopicList(topicId, page, 30);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("专题列表界面");
	}

	@Override
	public void onResponse(String path, int stateCode, Object obj, int resultCode, Request originalRequest, Map<String, String> response) {

		// Only a MapTopicList with non-null data counts as success; any other result posts the
		// empty-state runnable.
		boolean success = false;

		if (obj instanceof MapTopicList) {
			MapTopicList map = (MapTopicList) obj;
			if (map.data != null) {
				success = true;
				handler.post(new TopicListUpdater(this, map));
			} else {
				emptyMessage = "无数据";
			}
		}

		if (obj instanceof String) {
			emptyMessage = obj.toString();
		}

		// A null result takes the no-network text; an object of any other type leaves emptyMessage
		// as it was, which EmptyStateUpdater replaces if null.
		if (obj == null) {
			emptyMessage = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
		}

		if (!success) {
			handler.post(new EmptyStateUpdater(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("专题列表界面");
	}
}
