/*
 * Lists the locally stored download records of one comic and drives the edit, select and delete
 * flow. onCreateView reads the comic from the activity intent and starts ChapterLoadThread to fill
 * chaptersBySource. onActivityCreated then registers with the controller and requests the comic's
 * records. Controller events change sourceList (raw records), displayList (what the adapter shows)
 * and checkedItems, and every event ends with a posted adapter refresh. Outside edit mode, a tap
 * opens the reader at the tapped record's chapter.
 */
package com.obnevel.comics.activity.shelf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.comics.activity.shelf.adapter.DownloadDetailAdapter;
import com.obnevel.comics.activity.shelf.adapter.SelectionChangeListener;
import com.obnevel.comics.activity.shelf.model.ShelfItem;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.DownloadDetailController;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ChapterComparator;
import com.obnevel.comics.reader.view.ReaderActivity;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class DownloadDetailListFragment extends Fragment implements android.widget.AdapterView.OnItemClickListener, SelectionChangeListener, Observer {
	
	private final String tag = DownloadDetailListFragment.class.getSimpleName();
	
	/**
	 * Set in onCreateView before ChapterLoadThread starts, and read by that thread and by
	 * onItemClick.
	 */
	ComicsDetail comic;
	private Handler handler;
	private ListView listView;
	
	/**
	 * displayList holds the adapter's data as assembled by the controller, sourceList the raw
	 * records as loaded, and checkedItems the selection. The adapter gets the display and checked
	 * list objects themselves, so changes made here show on the next refresh.
	 */
	private List<LoaderModel> displayList = new ArrayList<LoaderModel>();
	private List<LoaderModel> sourceList = new ArrayList<LoaderModel>();
	private List<LoaderModel> checkedItems = new ArrayList<LoaderModel>();
	DownloadDetailAdapter adapter;
	private boolean editMode = false;

	/**
	 * Written from the background ChapterLoadThread. A source with no stored chapters has no
	 * entry.
	 */
	Map<String,List<Chapter>> chaptersBySource = new HashMap<String,List<Chapter>>();
	
	private void initView(View v) {
		listView = (ListView) v.findViewById(R.id.download_detail_list);
		adapter = new DownloadDetailAdapter(getActivity(), displayList, checkedItems, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.setChangeListener(this);
	}
	
	private void initState() {

	}
	
	/**
     * 获取显示数据
     */
    private void loadComicFromIntent() {
    	comic = (ComicsDetail) this.getActivity().getIntent().getSerializableExtra("comicDetail");
    	// Starts the chapter load as soon as the comic is known, so it runs while the view is
    	// still being built.
    	loadChapters();
    }
    
	private void loadChapters() {
		ChapterLoadThread thd = new ChapterLoadThread(this);
		thd.start();
	}
    
 // 初始化下载记录
    private void initDownloadRecord() {
    	// Created on the main thread, since onActivityCreated runs there. update posts its
    	// refreshes here, so the adapter is notified on that thread whichever thread calls update.
    	handler = new Handler();
    	DownloadDetailController.instance().addObserver(this);
    	// Uses comic, which was set in onCreateView; that method runs before onActivityCreated.
    	DownloadDetailController.instance().getDownloadRecord(this.comic.id);
    }
    
    @Override
    public void onSelectionChanged() {
    	// Called by the adapter when the selection changes, and forwards the current checked list
    	// to all observers.
    	DownloadDetailController.instance().notifyItemCheck(checkedItems);
    }
    
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDownloadRecord();
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(tag,"onCreateView");
        View view =  inflater.inflate(R.layout.download_detail_list_fragment, container, false);
        initState();
        loadComicFromIntent();
        initView(view);
        return view;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DownloadDetailController.instance().deleteObserver(this);
	}	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps in edit mode don't open the reader.
		if(!editMode) {
			LoaderModel item = adapter.getModel(position);
			if (item != null) {
				new Intent(getActivity(), ReaderActivity.class);
				Source s = new Source();
				s.comicId = item.comicId;
				// A record without a chapter starts reading at chapter index 0 and picture 0.
				s.index = item.chapter != null ? item.chapter.index : 0;
				s.name = item.sourceName;
				s.title = item.sourceName;
				s.pictureIndex = item.chapter != null ? item.chapter.pictureIndex : 0;
				// Origin picks where studio pictures come from; the comic's info fills the reader's
				// edge pages.
				s.origin = item.origin;
				s.comicName = comic.name;
				s.summary = comic.desc;
				s.author = comic.author;
				s.cover = comic.cover;
				// This is null if the background load hasn't stored this source yet. Otherwise the
				// list is sorted in place, so the list held in the map ends up sorted too.
				if((s.chapters = chaptersBySource.get(item.sourceName))!=null) {
					Collections.sort(s.chapters, new ChapterComparator());
				}
				ReaderController.getInstance().startReaderActivity(getActivity(), s);
			}
			
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		ShelfItem event = (ShelfItem)data;
		if(event.getPosition()==6) { // download records loaded
			@SuppressWarnings("unchecked")
			List<LoaderModel> models = (List<LoaderModel>) event.getData();
			// sourceList keeps every raw record, for select-all and for the empty check after a
			// delete. displayList takes the controller's assembled form, and keeps its old
			// contents if assembly returns nothing.
			sourceList.clear();
			sourceList.addAll(models);
			List<LoaderModel> tmp = DownloadDetailController.instance().AssembleDownloadData(models);
			if(tmp != null && tmp.size() > 0) {
				displayList.clear();
				displayList.addAll(tmp);
			}
		}else if(event.getPosition()==2) { // edit mode entered
			adapter.setEditMode(true);
			editMode = true;
		}else if(event.getPosition()==1) { // edit mode left
			adapter.setEditMode(false);
			checkedItems.clear();
			editMode = false;
			DownloadDetailController.instance().notifyItemCheck(checkedItems);
		}else if(event.getPosition()==3) { // select all
			checkedItems.clear();
			checkedItems.addAll(sourceList);
			DownloadDetailController.instance().notifyItemCheck(checkedItems);
		}else if(event.getPosition()==4) { // deselect all
			checkedItems.clear();
			DownloadDetailController.instance().notifyItemCheck(checkedItems);
		}else if(event.getPosition()==5) { // delete checked items
			// The selection is copied first, so the list handed to the controller isn't emptied by
			// checkedItems.clear() below.
			List<LoaderModel> del = new ArrayList<LoaderModel>();
			del.addAll(checkedItems);
			DownloadDetailController.instance().deleteDownloadRecord(del);
			// Example: three records with two checked. Both lists drop the two, one record
			// remains, and the display list is reassembled. With all three checked, sourceList
			// ends empty, event 7 goes out so the title and control fragments reset, and the
			// activity finishes.
			displayList.removeAll(checkedItems);
			sourceList.removeAll(checkedItems);
			checkedItems.clear();
			DownloadDetailController.instance().notifyItemCheck(checkedItems);
			if(sourceList.size()==0) {
				ShelfItem finishItem = new ShelfItem();
				finishItem.setPosition(7);
				DownloadDetailController.instance().notifyDownloadObservers(finishItem);
				displayList.clear();
				getActivity().finish();
			}else {
				DownloadDetailController.instance().AssembleDataByDel(displayList);
			}
		}
		// Runs for every event, including the ones not handled above, such as 7 and 8.
		handler.post(new NotifyDataRunnable(this));
	}
}
