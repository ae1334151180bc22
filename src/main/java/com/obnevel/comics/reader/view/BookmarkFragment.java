/*
 * Shows the reader's bookmark list and an add row for the page being read now. onCreateView
 * creates the handler before initViews registers with BookmarkController and starts a search.
 * Results come in through onBookmarkReceive, which posts them to that handler wrapped in a
 * ChapterListRunnable. updateBookmarks fills the adapter and decides whether the add row shows.
 * Tapping add saves the current page, a delete view deletes the Bookmark in its tag, tapping an
 * item starts reading at it, and onDestroy unregisters the receiver.
 */
package com.obnevel.comics.reader.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Bookmark;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.BookmarkController;
import com.obnevel.comics.reader.adapter.BookmarkAdapter;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class BookmarkFragment extends Fragment implements View.OnClickListener, BookmarkController.OnBookmarkDbReceiver, AdapterView.OnItemClickListener {
	private static String TAG = "BookmarkFragment";
	/**
	 * Created in onCreateView before initViews so onBookmarkReceive always has a handler to post
	 * to, even for a result that comes back from the search started there.
	 */
	private Handler handler;
	private View emptyLayout;
	private TextView bookmarkAddText;
	private View bookmarkAddButton;
	// 书签列表
	private ListView listView;
	private BookmarkAdapter adapter;
	/**
	 * Last list received; null until the first result arrives, and onItemClick looks up rows in it
	 * by position.
	 */
	private List<Bookmark> bookmarks;

	private void initViews(View view) {
		emptyLayout = view.findViewById(R.id.bookmark_add_layout);
		bookmarkAddText = (TextView) view.findViewById(R.id.bookmark_add_textview);
		bookmarkAddButton = view.findViewById(R.id.bookmark_add_button);
		bookmarkAddButton.setOnClickListener(this);
		// 书签列表
		listView = (ListView) view.findViewById(R.id.listview);
		adapter = new BookmarkAdapter(getActivity());
		adapter.setDeleteListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Registering comes before searchList, so a result that searchList delivers reaches this
		// fragment.
		BookmarkController.instance().registBookmarkDbReceiver(this);
		BookmarkController.instance().searchList();
	}

	/**
	 * Returns null when checkModelEnable(false) fails. Otherwise it builds a bookmark for the
	 * number of the chapter at chapterPosition and the picture pictureIndex, which is a picture index in
	 * every cut mode.
	 */
	protected Bookmark currentBookmark() {
		Bookmark bookmark = null;
		if (ReaderController.getInstance().checkModelEnable(false)) {
			ReaderSettings setting = ReaderController.getInstance().getReaderModel();
			Source source = setting.source;
			Chapter ch = source.chapters.get(setting.chapterPosition);
			bookmark = new Bookmark();
			bookmark.sourceName = source.name;
			bookmark.comicId = source.comicId;
			bookmark.chapterName = ch.name;
			bookmark.chapterIndex = ch.index;
			bookmark.pictureIndex = setting.pictureIndex;
		}
		return bookmark;
	}

	/**
	 * The add row shows only when a current page exists and is not yet in the list, and contains
	 * depends on Bookmark's equals. For chapter name "Ch 3" at pictureIndex 4 the row shows "Ch 3"
	 * with page 5, because the text turns the zero-based index into a one-based page.
	 */
	protected void updateBookmarks(List<Bookmark> bookmarks) {
		this.bookmarks = bookmarks;
		adapter.setBookmarks(bookmarks);
		Bookmark bookmark = currentBookmark();
		// The reader model check failed, so there is no page to offer.
		if (bookmark == null) {
			emptyLayout.setVisibility(View.GONE);
		} else if (bookmarks == null || !bookmarks.contains(bookmark)) {
			StringBuilder b = new StringBuilder();
			b.append(bookmark.chapterName).append(" 第").append(bookmark.pictureIndex + 1).append("页");
			bookmarkAddText.setText(b.toString());
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBookmarkReceive(List<Bookmark> bookmarks) {
		Log.v(TAG, "onBookmarkReceive()");
		handler.post(new ChapterListRunnable(this, bookmarks));
	}

	@Override
	public void onClick(View v) {
		Log.v(TAG, "onClick()");
		if (v.getId() == R.id.bookmark_add_button) {
			Bookmark bookmark = currentBookmark();
			if (bookmark != null) {
				BookmarkController.instance().saveBookmark(bookmark);
			}
		} else if (v.getId() == R.id.bookmark_item_delview) {
			// A delete view is expected to hold its Bookmark as its tag, and any other tag is
			// ignored.
			Object tag = v.getTag();
			if (tag instanceof Bookmark) {
				BookmarkController.instance().deleteBookmark((Bookmark) tag);
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");
		handler = new Handler();
		View view = inflater.inflate(R.layout.reader_bookmark_fragment, null);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		// After this the controller no longer calls back into a destroyed fragment.
		BookmarkController.instance().unRegistBookmarkDbReceiver(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.v(TAG, "onItemClick()");
		// Guards against a null list before the first result and against a position the stored
		// list does not have.
		if (bookmarks != null && bookmarks.size() > position) {
			Bookmark bookmark = bookmarks.get(position);
			BookmarkController.instance().startRead(bookmark);
		}
	}

	@Override
	public void onPause() {
		Log.v(TAG, "onPause()");
		super.onPause();
	}
}
