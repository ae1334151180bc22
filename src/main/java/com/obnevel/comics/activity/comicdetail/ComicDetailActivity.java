/*
 * Hosts the comic detail fragment and opens it from a comic id or a ComicsDetail, passed in the
 * "comicDetail" extra. If state is being restored, or a new intent reaches a running instance,
 * that intent is handed to the fragment. It also receives Weibo share results and shows a toast
 * for each, and it clears the cache every time it stops.
 */
package com.obnevel.comics.activity.comicdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.util.CacheUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.wdq.sdfknvbhg.R;

public class ComicDetailActivity extends BaseActivity implements
		IWeiboHandler.Response {
	/**
	 * ComicDescFragment reads the same key.
	 */
	private static final String COMICDETAIL = "comicDetail";
	private static final String TAG = "ComicDetailActivity";

	public static void startActivity(Context context, long comic_id){
		Intent intent = new Intent(context, ComicDetailActivity.class);
		ComicsDetail comicsDetail = new ComicsDetail();
		// Only the id is set, narrowed to int, so a long id above 2147483647 such as 2147483648
		// wraps to -2147483648.
		comicsDetail.id = (int) comic_id;
		intent.putExtra(COMICDETAIL, comicsDetail);
		// Activities above an existing instance of this activity in the task are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	public static void startActivity(Context context, ComicsDetail comicsDetail) {
		Intent intent = new Intent(context, ComicDetailActivity.class);
		intent.putExtra(COMICDETAIL, comicsDetail);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comic_detail_activity);
		// This runs only on restore, when the fragment is found by its layout id and given the
		// current intent.
		if (savedInstanceState != null) {
			((ComicDetailFragment) getSupportFragmentManager().findFragmentById(
					R.id.fragment_comicdetail)).notifyOnNewIntent(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		((ComicDetailFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_comicdetail)).notifyOnNewIntent(intent);
	}

	@Override
	// Shows the result of a Weibo share.
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 each show a fixed message, and code 2 also appends the SDK's errMsg.
		// Any other code shows nothing.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this, "\u53d6\u6d88\u5206\u4eab", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this,
					"\u5206\u4eab\u5931\u8d25" + "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		CacheUtil.cleanCache(false);
	}
}
