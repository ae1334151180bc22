/*
 * Shows the bottom bar with select-all and delete buttons while the download list is in edit mode.
 * It registers with the shared controller in onActivityCreated and unregisters in onDestroy. Event
 * 2 shows the bar, events 1 and 7 hide it and reset the select-all flag, and event 8 tints the
 * delete button by whether any item is checked. Its two click listeners write positions into the
 * shared event object and broadcast it.
 */
package com.obnevel.comics.activity.shelf;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obnevel.comics.activity.shelf.model.ShelfItem;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.controller.DownloadDetailController;
import com.wdq.sdfknvbhg.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DownloadDetailControlFragment extends Fragment implements Observer {

	private final String tag = DownloadDetailControlFragment.class.getSimpleName();
	
	Button allButton;
	private Button deleteButton;
	private LinearLayout controlLayout;
	
	/**
	 * Tracks what the select-all button does next. It is reset to false when edit mode ends or all
	 * records are gone.
	 */
	boolean allSelected = false;
	/**
	 * Created once in setupListeners and reused for every broadcast, so each click overwrites its
	 * position.
	 */
	ShelfItem event;
	
	private void setupListeners() {
		DownloadDetailController.instance().addObserver(this);
		// The event exists before the listeners that write into it are attached.
		event = new ShelfItem();
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        allButton.setOnClickListener(new SelectAllClickListener(this));
    }
	
	private void bindViews(View v) {
		allButton = (Button) v.findViewById(R.id.btn_all);
		deleteButton = (Button) v.findViewById(R.id.btn_del);
		controlLayout = (LinearLayout) v.findViewById(R.id.linear_control);
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListeners();
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(tag,"onCreateView");
        View view =  inflater.inflate(R.layout.download_detail_control_fragment, container, false);
        bindViews(view);
        return view;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops the controller singleton from calling back into a destroyed
		// fragment.
		DownloadDetailController.instance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		ShelfItem event = (ShelfItem) data;
		if(event.getPosition() == 1) { // edit mode left
			controlLayout.setVisibility(View.GONE);
			allSelected = false;
			allButton.setText("全选");
		} else if(event.getPosition() == 2) { // edit mode entered
			controlLayout.setVisibility(View.VISIBLE);
		} else if(event.getPosition() == 7) { // all records deleted
			controlLayout.setVisibility(View.GONE);
			allSelected = false;
		} else if(event.getPosition() == 8) { // checked items changed
			// The data is taken to be the list of checked items. A non-empty list gets the active
			// background and white text, an empty one the idle background and grey text.
			if(((List<?>) event.getData()).size()>0) {
				deleteButton.setBackgroundResource(R.drawable.btn_bottom_del_selector);
				deleteButton.setTextColor(Color.parseColor("#ffffff"));
			}else {
				deleteButton.setBackgroundResource(R.drawable.btn_bottom_del);
				deleteButton.setTextColor(Color.parseColor("#bfbfbf"));
			}
		} 
	}
}
