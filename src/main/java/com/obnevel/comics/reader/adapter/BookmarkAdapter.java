/*
 * Lists bookmarks as rows that show a chapter name and a one-based page number, each row with a
 * delete view. The caller passes the list through setBookmarks and one shared click listener
 * through setDeleteListener. getView attaches that listener to every row's delete view and stores
 * the row's Bookmark as that view's tag, so the listener can find which bookmark was clicked.
 */
package com.obnevel.comics.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Bookmark;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter {
	private List<Bookmark> bookmarks;
	private LayoutInflater inflater;
	private View.OnClickListener deleteListener;
	public BookmarkAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns null when no list is set or the position is past the end, so getItem and getView
	 * work before any data arrives.
	 */
	public Bookmark getBookmark(int position) {
		if(bookmarks != null && position < bookmarks.size()) {
			return bookmarks.get(position);
		} else {
			return null;
		}
	}
	
	public void setDeleteListener(View.OnClickListener listener) {
		deleteListener = listener;
	}
	
	public void setBookmarks(List<Bookmark> bookmarks) {
		// The caller's list is kept by reference, and notifying makes the list view query getCount
		// again and redraw its rows.
		this.bookmarks = bookmarks;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return bookmarks == null ? 0 : bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return getBookmark(position);
	}

	@Override
	public long getItemId(int arg0) {
		Log.v("BookmarkListAdapter", "getItemId()");
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookmarkHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.reader_bookmark_item, null);
			holder = new BookmarkHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.bookmark_item_textview);
        	// A recycled row gets its holder back from this tag, so only newly inflated rows pay
        	// for the lookups.
        	convertView.setTag(holder);
        	holder.deleteView = convertView.findViewById(R.id.bookmark_item_delview);
		} else {
			holder = (BookmarkHolder) convertView.getTag();
		}
		Bookmark bookmark = getBookmark(position); 
		if(bookmark != null) {
			// pictureIndex is zero-based, so an index of 4 is shown as page 5.
			holder.textView.setText(bookmark.chapterName
					+" 第"+(bookmark.pictureIndex + 1)+"页");
			holder.deleteView.setOnClickListener(deleteListener);
			// The tag is set on every bind because a recycled row would otherwise still carry the
			// bookmark it showed before.
			holder.deleteView.setTag(bookmark);
		}
		return convertView;
	}
}
