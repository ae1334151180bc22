/*
 * Shows the preview and confirm buttons for the album picker and keeps them in step with the
 * shared album state. onCreateView registers an AblumToolObserver with AblumStateManager, then
 * wires the buttons, and onDestroy removes that observer. The observer calls updateSelection when
 * totalCount is 4. Preview sets totalCount to 3 and notifies the manager. Confirm marks the photo
 * model with type 5, starts the controller's update and finishes the activity.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.tucao.ablum.AblumActivity;
import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateManager;
import com.obnevel.comics.activity.tucao.ablum.AblumStateObserver;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.controller.TucaoController;
import com.wdq.sdfknvbhg.R;

public class AblumToolfragment extends Fragment implements View.OnClickListener {
	private Button previewButton;
	private Button confirmButton;
	private AblumStateObserver observer;
	private AblumActivity activity;
	
	private void initViews(View v) {
		previewButton = (Button) v.findViewById(R.id.tucao_ablum_preview_btn);
		confirmButton = (Button) v.findViewById(R.id.tucao_ablum_confirm_btn);
		previewButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Both labels start as 0 over the controller's last picture count, e.g. "0/9" when that
		// count is 9, and both buttons start disabled.
		int numImages = TucaoController.getInstance().getLastPictureCount();
		previewButton.setText("0/" + numImages);
		confirmButton.setText("0/" + numImages);
		disableButtons();
	}

	private void registerObserver() {
		observer = new AblumToolObserver(this);
		AblumStateManager.getInstance().addObserver(observer);
	}

	/**
	 * The disabled look uses the lighter text colour and the disable drawables; the confirm
	 * button's text colour is left alone.
	 */
	private void disableButtons() {
		previewButton.setEnabled(false);
		previewButton.setTextColor(ComicsApplication.getAppContext()
				.getResources().getColor(R.color.color_92ee72));
		previewButton.setBackgroundResource(R.drawable.img_preview_disable);
		confirmButton.setEnabled(false);
		confirmButton.setBackgroundResource(R.drawable.img_confirm_disable);
	}

	private void enableButtons() {
		previewButton.setEnabled(true);
		previewButton.setTextColor(ComicsApplication.getAppContext()
				.getResources().getColor(R.color.color_519f36));
		previewButton.setBackgroundResource(R.drawable.btn_preview_selector);
		confirmButton.setEnabled(true);
		confirmButton.setBackgroundResource(R.drawable.btn_confirm_selector);
	}

	/**
	 * Only a VISIBLE button is hidden, so a GONE button stays GONE.
	 */
	public void hidePreviewButton() {
		Log.i("AblumToolFragment", "setPreviewBtnInvisible = " + previewButton.getVisibility());
		if (previewButton.getVisibility() == View.VISIBLE) {
			previewButton.setVisibility(View.INVISIBLE);
			Log.i("AblumToolFragment", "隐藏按钮");
		}
	}

	/**
	 * The selected count is the size of albumNames: zero disables both buttons and anything else
	 * enables them. Each label is its resource string, a space, then count/total, so 2 selected
	 * out of 9 ends in "2/9".
	 */
	protected void updateSelection(AblumState state) {
		int count = state.albumNames.size();
		if (count == 0) {
			disableButtons();
		} else {
			enableButtons();
		}
		StringBuffer previewContent = new StringBuffer();
		previewContent.append(ComicsApplication.getAppContext().getResources().getString(R.string.preview));
		int allCount = TucaoController.getInstance().getLastPictureCount();
		previewContent.append(" ").append(count).append("/").append(allCount);
		previewButton.setText(previewContent.toString());
		StringBuffer confirmContent = new StringBuffer();
		confirmContent.append(ComicsApplication.getAppContext().getResources().getString(R.string.confirm));
		confirmContent.append(" ").append(count).append("/").append(allCount);
		confirmButton.setText(confirmContent.toString());
	}

	/**
	 * Only an INVISIBLE button is shown again; a GONE one is left as is.
	 */
	public void showPreviewButton() {
		Log.i("AblumToolFragment", "setPreviewBtnVisible = " + previewButton.getVisibility());
		if (previewButton.getVisibility() == View.INVISIBLE) {
			previewButton.setVisibility(View.VISIBLE);
			Log.i("AblumToolFragment", "显示按钮");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tucao_ablum_preview_btn:
			Log.i("AblumToolFragment", "jump to preview GUI");
			AblumState state = AblumStateManager.getInstance().getState();
			// AblumPreviewObserver forwards the state to the preview fragment only because
			// totalCount is set to 3 before notifyUpdate.
			state.totalCount = 3;
			AblumStateManager.getInstance().notifyUpdate();
			break;
		case R.id.tucao_ablum_confirm_btn:
			Log.i("AblumToolFragment", "selected these image");
			// The shared photo model is given type 5 ahead of startUpdate, and the activity closes
			// after that.
			TucaoController.getInstance().getPhotoModel().type = 5;
			TucaoController.getInstance().startUpdate();
			activity.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes an AblumActivity host; onClick uses this reference to finish it.
		activity = (AblumActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.comics_tucao_ablum_tool_fragment,
				null);
		registerObserver();
		initViews(v);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with registerObserver in onCreateView, so the manager stops calling into this
		// fragment once it is destroyed.
		AblumStateManager.getInstance().deleteObserver(observer);
	}
}
