/*
 * Lists the current source's chapters in a section adapter, marks the chapter being read, scrolls
 * to it, and jumps the reader to a chapter when one is tapped. onCreateView creates the handler
 * and registers a ChapterReaderObserver before initViews builds the list, because refreshChapters,
 * which runs from initViews, posts its scroll through that handler. onDestroy removes the
 * observer.
 */
package com.obnevel.comics.reader.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.activity.comicchapter.adapter.ChapterSectionAdapter;
import com.obnevel.comics.activity.comicchapter.adapter.SectionClickListener;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

public class ChapterListFragment extends Fragment implements SectionClickListener {
	/**
	 * Package-visible so that ChapterScrollTask can set its selection.
	 */
	PullListView listView;
	private Handler handler;
	// 分组适配器对象
	private ChapterSectionAdapter chapterAdapter;
	private ModelObserver readerObserver;

	private void initObserver() {
		handler = new Handler();
		readerObserver = new ChapterReaderObserver(this);
		ReaderObservable.getInstance().addObserver(readerObserver);
	}

	private void initViews(View view) {
		chapterAdapter = new ChapterSectionAdapter(getActivity());
		chapterAdapter.setListener(this);
		chapterAdapter.setBackgrounds(R.drawable.reader_chapter_item_bg, R.drawable.shape_border_red);
		listView = (PullListView) view.findViewById(R.id.lv_comicchapter);
		listView.setAdapter(chapterAdapter);
		refreshChapters(ReaderController.getInstance().getReaderModel());
	}

	/**
	 * Ignores its argument and reads the model from ReaderController again; does nothing when the
	 * model check fails.
	 */
	void refreshChapters(ReaderSettings setting) {
		if (ReaderController.getInstance().checkModelEnable(false)) {
			ReaderSettings settings = ReaderController.getInstance().getReaderModel();
			Source source = settings.source;
			// The adapter marks the chapter by its number.
			chapterAdapter.setSelectedIndex(source.chapters.get(settings.chapterPosition).index);
			// setChapters returns the row to scroll to. The scroll is posted, so it runs after
			// this call returns, and only when the row is inside the list's count.
			int position = chapterAdapter.setChapters(source.chapters);
			chapterAdapter.notifyDataSetChanged();
			if (position < this.listView.getCount()) {
				handler.post(new ChapterScrollTask(this, position));
			}
		}
	}

	// 点章节
	@Override
	public void onSectionClick(View view, Chapter chapter) {
		// The panels are closed first, whether or not the tap opens a chapter.
		ReaderController.getInstance().setVisibleState(ReaderSettings.MODE_NONE);
		if (chapter != null && ReaderController.getInstance().checkModelEnable(false)) {
			// 进入该章节
			ReaderSettings setting = ReaderController.getInstance().getReaderModel();
			// Resets the model to the first page of the tapped chapter before startReader reads
			// it.
			setting.cutMode = 0;
			// indexOf compares with Chapter's equals and gives -1 for a chapter that is not in
			// this source's list.
			setting.chapterPosition = setting.source.chapters.indexOf(chapter);
			setting.pictureIndex = 0;
			setting.enabled = true;
			setting.visibleState = ReaderSettings.MODE_NONE;
			ReaderController.getInstance().startReader();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reader_chapter_fragment, null);
		initObserver();
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, model events no longer reach this fragment.
		ReaderObservable.getInstance().deleteObserver(readerObserver);
	}
}
