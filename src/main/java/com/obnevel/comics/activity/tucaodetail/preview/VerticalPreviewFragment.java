/*
 * Pager fragment the activity shows for a single very tall picture, backed by a
 * VerticalPreviewAdapter over the preview and map picture arrays. onCreate reads those arrays and
 * the 1-based start index from the host activity's intent. onCreateView checks the arrays, builds
 * the pager at the start page and attaches a VerticalPageChangeListener.
 */
package com.obnevel.comics.activity.tucaodetail.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.activity.tucaodetail.preview.adapter.VerticalPreviewAdapter;
import com.wdq.sdfknvbhg.R;

public class VerticalPreviewFragment extends Fragment {
	
	private String[] previewPictures;
	private String[] mapPictures;
	private ViewPager viewPager;
	private VerticalPreviewAdapter adapter;
	private int index;
	
	private void readIntent() {
		// Any NullPointerException while reading the extras is logged, and the host activity is
		// finished.
		try {
			Intent intent = getActivity().getIntent();
			previewPictures = intent.getStringArrayExtra("TucaoDetailPreview");
			index = intent.getIntExtra("index", 0);
			mapPictures = intent.getStringArrayExtra("mapPictrues");
		}catch(NullPointerException e) {
			Log.i("VerticalPreviewFragment", "getIntentExtra is null");
			getActivity().finish();
		}
	}
	
	private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.tucaodetail_preview_vp);
        adapter = new VerticalPreviewAdapter(getActivity(), previewPictures, mapPictures);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new VerticalPageChangeListener(this));
        // The intent's index is 1-based while pager items start at 0, so index 3 opens item 2.
        viewPager.setCurrentItem(index - 1);
    }
	
	private void checkIntentData() {
		// Finishes the host activity when either picture array is missing from the intent.
		if(previewPictures == null) {
			getActivity().finish();
		}else if(mapPictures == null) {
			getActivity().finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comics_tucaodetail_preview_fragment, null);
		checkIntentData();
		initViewPager(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		// The adapter is only created in initViewPager, so it stays null if onCreateView never
		// ran.
		if(adapter != null) {
			adapter.clearRecycled();
		}
		super.onDestroy();
	}
	
	
}
