/*
 * Shows a comic's description, which it loads through the shared ComicDetailController singleton.
 * After the host activity is created, the fragment registers as the controller's listener and asks
 * it to start a request. The start callback reads the comic id from the activity's intent,
 * requests the detail and shows the loading view. The completion callback posts to a handler,
 * which either fills in the description or shows the retry view with the returned message. The
 * retry button starts a new request, and the listener is removed in onDestroy.
 */
package com.obnevel.comics.activity.comicdetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.ComicDetailController;
import com.obnevel.comics.core.controller.ComicDetailController.OnRequestStateListener;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

public class ComicDescFragment extends Fragment implements
		OnRequestStateListener {
	private static final String TAG = "ComicDescFragment";
	TextView tvDesc;
	private ComicsDetail mComicsDetail;
	ExtralViewLayout extralViewLayout;
	/**
	 * Created in initBase on the thread that runs lifecycle callbacks, so onRequestComplete can
	 * touch views from whatever thread calls it.
	 */
	private Handler handler;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so tvDesc and extralViewLayout already exist before any
		// request begins.
		initBase();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");
		View rootView = inflater.inflate(R.layout.comic_desc_fragment, null);
		initUI(rootView);
		return rootView;
	}

	private void initBase() {
		handler = new Handler();
		// Registering comes before startUIRequest so that this fragment can receive the callbacks
		// for this request.
		ComicDetailController.instance().registRequestStateListener(this);
		ComicDetailController.instance().startUIRequest();
	}

	@Override
	public void onRequestStart() {
		ComicsDetail comicsDetail = (ComicsDetail) getActivity().getIntent()
				.getSerializableExtra("comicDetail");
		// The id comes from the "comicDetail" extra that ComicDetailActivity.startActivity puts
		// into the intent.
		ComicDetailController.instance().requestComicDetail(comicsDetail.id);
		extralViewLayout.setVisibility(View.VISIBLE);
		extralViewLayout.setLoading(true);
	}

	@Override
	public void onRequestComplete(final String des, final ComicsDetail comicsDetail) {
		// This is stored before the post, so getDetail and a later initUI see the result; on
		// failure it becomes null.
		this.mComicsDetail = comicsDetail;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (comicsDetail != null) {
					extralViewLayout.setVisibility(View.GONE);
					// An empty or null description falls back to a fixed placeholder string.
					if(tvDesc != null && !TextUtils.isEmpty(comicsDetail.desc)){
						tvDesc.setText(comicsDetail.desc);
					}else{
						tvDesc.setText("\u6682\u65e0\u7b80\u4ecb");
					}
				} else {
					// Request failed: show the retry view with the message
					extralViewLayout.setVisibility(View.VISIBLE);
					extralViewLayout.setLoading(false);
					extralViewLayout.getTextView().setText(des);
				}
			}
		});
	}

	private void initUI(View rootView) {
		tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
		// The field is non-null only if a request finished before this view was built, for example
		// when the view is recreated.
		if(mComicsDetail != null){
			if(TextUtils.isEmpty(mComicsDetail.desc)){
				tvDesc.setText("\u6682\u65e0\u7b80\u4ecb");
			}else{
				tvDesc.setText(mComicsDetail.desc);
			}
		}
		extralViewLayout = (ExtralViewLayout) rootView
				.findViewById(R.id.extral_viewgroup);
		extralViewLayout.getButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks the controller to start a new request.
				ComicDetailController.instance().startUIRequest();
			}
		});
	}

	/**
	 * Returns null until a request has returned a non-null detail.
	 */
	public String getDetail() {
		return mComicsDetail != null ? mComicsDetail.desc : null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering keeps the singleton controller from holding this destroyed fragment.
		ComicDetailController.instance().unRequestStateListener(this);
	}
}
