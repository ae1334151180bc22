/*
 * Runs the title bar of the download-detail screen. The back button shows the comic's name, and
 * the edit button on the right has its taps turned into edit-mode events by
 * ActionBarClickListener. config and event are package fields so that listener can change and
 * reuse them. On event 7, sent when the last record is deleted, the fragment hides the edit button
 * and resets it to its unselected 编辑 state.
 */
package com.obnevel.comics.activity.shelf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.activity.shelf.model.ShelfItem;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.DownloadDetailController;
import com.wdq.sdfknvbhg.R;

import java.util.Observable;
import java.util.Observer;

public class DownloadDetailTitleFragment extends Fragment implements Observer {

	private final String tag = DownloadDetailTitleFragment.class.getSimpleName();
	
	private ComicsDetail comic;
	ActionBarConfig config;
	ActionBarView actionBar;
	ShelfItem event;
	
	private void loadComic() {
		// Must run before initActionBar, which reads comic.name for the title.
		comic = (ComicsDetail) this.getActivity().getIntent().getSerializableExtra("comicDetail");
    }
	
	private void initActionBar(View v) {
		actionBar = (ActionBarView) v.findViewById(R.id.download_detail_actionbar);
		// Starts from the default config and overrides only the back icon, the title and the right
		// button.
		config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.leftConfig.text = comic.name;
		config.rightConfig.visibility = View.VISIBLE;
		config.rightConfig.text = "编辑";
		config.rightConfig.isSelected = false;
		actionBar.loadConfig(config);
		actionBar.setOnActionBarClickListener(new ActionBarClickListener(this));
	}
	
	private void initObserver() {
		// Broadcasts from ActionBarClickListener reuse this object. It is created here in
		// onActivityCreated, after the listener was attached in onCreateView.
		event = new ShelfItem();
		DownloadDetailController.instance().addObserver(this);
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initObserver();
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(tag,"onCreateView");
        View view =  inflater.inflate(R.layout.download_detail_title_fragment, container, false);
        loadComic();
        initActionBar(view);
        return view;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DownloadDetailController.instance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		ShelfItem event = (ShelfItem)data;
		if(event.getPosition() == 7) { // all records deleted
			// INVISIBLE hides the button but keeps its space in the bar.
			config.rightConfig.visibility = View.INVISIBLE;
			config.rightConfig.text = "编辑";
			config.rightConfig.isSelected = false;
			actionBar.loadConfig(config);
		}
	}
}
