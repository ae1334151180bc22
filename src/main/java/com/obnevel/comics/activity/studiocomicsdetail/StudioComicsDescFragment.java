/*
 * Description tab of the detail pager, fed by the shared detail controller. Once its activity
 * exists, it registers as a request-state listener and starts a UI request. onRequestStart fetches
 * the studio detail for the intent's comic id and shows the loading view. onRequestComplete stores
 * the result and posts a DescUpdateTask to render it. The listener is removed in onDestroy.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.ComicDetailController;
import com.obnevel.comics.core.controller.ComicDetailController.OnRequestStateListener;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

public class StudioComicsDescFragment extends Fragment
		implements
			OnRequestStateListener {

	/**
	 * Created in initRequest, so the update tasks posted from onRequestComplete run on the thread
	 * that created it.
	 */
	private Handler handler;

	public StudioComicsDescFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so extraView exists before onRequestStart touches it.
		initRequest();
	}

	private void initRequest() {
		handler = new Handler();
		ComicDetailController.instance().registRequestStateListener(this);
		ComicDetailController.instance().startUIRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("StudioComicsDescFragment", "onCreateView()");
		View view = inflater.inflate(R.layout.comic_desc_fragment, null);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ComicDetailController.instance().unRequestStateListener(this);
	}

	@Override
	public void onRequestComplete(String message, ComicsDetail detail) {
		this.detail = detail;
		handler.post(new DescUpdateTask(this, detail, message));
	}

	@Override
	public void onRequestStart() {
		// Reads the comicDetail extra set by StudioComicsDetailActivity's start methods; only its
		// id is used here.
		ComicsDetail iDetail = (ComicsDetail) getActivity().getIntent()
				.getSerializableExtra("comicDetail");
		ComicDetailController.instance().requestStudioDetail(iDetail.id);
		extraView.setVisibility(View.VISIBLE);
		extraView.setLoading(true);
	}

	TextView descView;

	ExtralViewLayout extraView;

	ComicsDetail detail;

	private void initViews(View view) {
		descView = (TextView) view.findViewById(R.id.tvDesc);
		// Text is shown here only when a detail arrived before the view was built; otherwise
		// DescUpdateTask sets it later.
		if (detail != null) {
			if (TextUtils.isEmpty(detail.desc))
				descView.setText("暂无简介");
			else
				descView.setText(detail.desc);
		}

		extraView = (ExtralViewLayout) view.findViewById(R.id.extral_viewgroup);
		extraView.getButton().setOnClickListener(new DescRetryClickListener(this));
	}

}
