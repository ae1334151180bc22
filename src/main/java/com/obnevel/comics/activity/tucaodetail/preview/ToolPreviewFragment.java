/*
 * Overlay with a page indicator, a back button and a download button, driven by the shared preview
 * state. When its view is created it registers a ToolPreviewObserver with the PreviewStateHolder
 * singleton, and it removes that observer in onDestroy. Each notification updates the indicator
 * text and the current page, and toggles the toolbar with a slide animation when the state is
 * active. The download button saves the current page's picture by moving its disc-cache file into
 * the download folder.
 */
package com.obnevel.comics.activity.tucaodetail.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewState;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateHolder;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateObserver;
import com.obnevel.comics.config.CachePaths;
import com.wdq.sdfknvbhg.R;

import java.io.File;

public class ToolPreviewFragment extends Fragment {
	
	private String[] previewPictures;
	private PreviewStateObserver observer;
	/**
	 * 1-based page currently shown, copied from the state's count on each notification; it is 0
	 * until the first notification arrives.
	 */
	private int currentPage;
	
	//view
	private TextView indicatorText;
	private ImageView downloadButton;
	private View backupButton;
	View toolbar;
	
	private String extractFileName(String url) {
		String name = url;
		if(url.contains("http://") || url.contains("https://")) {
			name = url.substring(url.lastIndexOf("/"), url.length());
		}
		return name;
	}
	
	
	private void initViews(View view) {
		indicatorText = (TextView) view.findViewById(R.id.tool_preview_indicator_tv);
		downloadButton = (ImageView) view.findViewById(R.id.tool_preview_download_btn);
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		backupButton = view.findViewById(R.id.tool_preview_backup);
		backupButton.setOnClickListener(new BackClickListener(this));
		toolbar = view.findViewById(R.id.tool_preview_toolbar);
	}
	
	private void readIntent() {
		try {
			Intent intent = getActivity().getIntent();
			previewPictures = intent.getStringArrayExtra("TucaoDetailPreview");
		}catch(NullPointerException e) {
			Log.i("ToolPreviewFragment", "getIntentExtra is null");
			getActivity().finish();
		}
	}
	
	/**
	 * 注册观察者
	 */
	private void registerObserver() {
		observer = new ToolPreviewObserver(this);
		PreviewStateHolder.getInstance().addObserver(observer);
	}
	
	protected void saveImage() {
		// Page 3 reads element 2, and nothing happens unless the image loader's cached file
		// exists. renameTo moves the file rather than copying it, so it leaves the cache. An
		// existing destination file is reported as saved and nothing is moved.
		if(!CaoBarUtils.isArrayEmpty(previewPictures)) {
			String url = previewPictures[currentPage - 1];
			File file = ImageLoader.getInstance().getDiscCache().get(url);
			if(file.exists()) {
				String downloadFolder = CachePaths.getDownloadPath();
				File downloadFoolderFile = new File(downloadFolder);
				if(!downloadFoolderFile.exists()) {
					Log.d("ToolPreviewFragment", "创建下载文件夹->" + downloadFolder);
					downloadFoolderFile.mkdirs();
				}
				String name = extractFileName(previewPictures[currentPage - 1]);
				File desFile = new File(downloadFolder + "/" + name);
				if(desFile.exists()) {
					Toast.makeText(getActivity(), "图片已保存->" + desFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
				}else {
					file.renameTo(desFile);
					if(desFile.exists()) {
						Toast.makeText(getActivity(), "图片已保存->" + desFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "图片下载失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	protected void onStateChanged(PreviewState state) {
		// Only an active state, as set by a picture tap, toggles the toolbar. A GONE toolbar is
		// made visible and slid in; a visible one is slid out and set GONE when the animation
		// ends.
		if(state.active) {
			if(toolbar.getVisibility() == View.GONE) {
				toolbar.setVisibility(View.VISIBLE);
				showToolbar();
			}else {
				hideToolbar();
			}
		}
		// Shows count/index, which the activity fills with the 1-based page and the picture total,
		// e.g. 3/5.
		indicatorText.setText(state.count + "/" + state.index);
		currentPage = state.count;
	}
	
	public void showToolbar() {
		int height = toolbar.getHeight();
		//if getHeight() == 0, we must measure the view here
		if(height == 0) {
			// A very large AT_MOST bound on both axes lets the toolbar report its own wrapped
			// height.
			int h = View.MeasureSpec.makeMeasureSpec((1<<29) - 1, View.MeasureSpec.AT_MOST);
			int w = View.MeasureSpec.makeMeasureSpec((1<<29) - 1, View.MeasureSpec.AT_MOST);
			toolbar.measure(w, h);
			height = toolbar.getMeasuredHeight();
		}
				
		// Slides from one toolbar height above its place down into it over 500 ms.
		TranslateAnimation showAnimation = new TranslateAnimation(0, 0, -height, 0);
		showAnimation.setDuration(500);
		toolbar.startAnimation(showAnimation);
	}
	
	public void hideToolbar() {
		// The toolbar only becomes GONE when this slide ends, so a tap during the slide still sees
		// it visible and hides it again.
		TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, -toolbar.getMeasuredHeight());
		hideAnimation.setDuration(500);
		hideAnimation.setAnimationListener(new ToolbarHideListener(this));
		toolbar.startAnimation(hideAnimation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tool_preview_fragment, null);
		registerObserver();
		initViews(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the observer stops the singleton holder from notifying this fragment after it
		// is destroyed.
		PreviewStateHolder.getInstance().deleteObserver(observer);
	}
}
