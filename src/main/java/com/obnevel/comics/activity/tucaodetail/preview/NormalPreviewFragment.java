/*
 * Default pager fragment used for several pictures, or for a single picture without an extreme
 * size. onCreate reads the preview and map picture arrays and the 1-based start index from the
 * host activity's intent. onCreateView checks both arrays and builds a TucaoCommentPreviewAdapter
 * pager at the start page. onDestroy clears the adapter's recycled state. Taps on pictures become
 * an active preview state, which makes the tool overlay toggle its toolbar.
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

import com.obnevel.comics.activity.tucaodetail.preview.adapter.TucaoCommentPreviewAdapter;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateHolder;
import com.wdq.sdfknvbhg.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class NormalPreviewFragment extends Fragment implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener{
	
	private TucaoCommentPreviewAdapter adapter;
	private String[] previewPictures;
	private String[] mapPictures;
	private ViewPager viewPager;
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
			Log.i("TucaoDetailPreviewFragment", "getIntentExtra is null");
			getActivity().finish();
		}
	}
	
	private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.tucaodetail_preview_vp);
        adapter = new TucaoCommentPreviewAdapter(getActivity(), previewPictures, mapPictures);
        // Registers this fragment for picture taps, which arrive in onViewTap below.
        adapter.setViewTapListener(this);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new NormalPageChangeListener(this));
        // The intent's index is 1-based, so index 3 opens pager item 2.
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
	public void onClick(View v) {
		v.getId();
	}
	
	@Override
	public void onViewTap(View view, float x, float y) {
		Log.d("NormalPreviewFragment", "onViewTap");
		// Setting active before notifying is what makes the tool fragment toggle its toolbar. The
		// activity's updateState sets the flag to false when the screen is created.
		PreviewStateHolder.getInstance().getState().active = true;
		PreviewStateHolder.getInstance().postNotify();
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
