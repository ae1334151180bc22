/*
 * Hosts the studio comic detail fragment and relays Weibo share callbacks to it. Callers start it
 * with a ComicsDetail in the comicDetail extra, either a full one or one carrying only an id, and
 * the fragment reads that extra. Weibo results arrive through new intents and through onResponse,
 * which shows one toast per result code.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.util.CacheUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.wdq.sdfknvbhg.R;

/**
 * 工作室漫画详情Activity
 * 
 */
public class StudioComicsDetailActivity extends BaseActivity implements IWeiboHandler.Response {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studio_comics_detail_activity);
		// On recreation, the restored fragment is handed the current intent for Weibo response
		// handling; on first creation this step is skipped.
		if (savedInstanceState != null) {
			StudioComicsDetailFragment fragment = (StudioComicsDetailFragment) getSupportFragmentManager()
			        .findFragmentById(R.id.fragment_studiocomicdetail);
			fragment.handleWeiboResponse(getIntent());
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		StudioComicsDetailFragment fragment = (StudioComicsDetailFragment) getSupportFragmentManager()
		        .findFragmentById(R.id.fragment_studiocomicdetail);
		fragment.handleWeiboResponse(intent);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				Toast.makeText(this,
				        "分享失败" + "Error Message: " + baseResp.errMsg,
				        Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cleans the cache each time the screen stops.
		CacheUtil.cleanCache(false);
	}

	public static void startWithDetail(Context context, ComicsDetail detail) {
		Intent intent = new Intent(context, StudioComicsDetailActivity.class);
		intent.putExtra("comicDetail", detail);
		context.startActivity(intent);
	}

	public static void startById(Context context, long id) {
		Intent intent = new Intent(context, StudioComicsDetailActivity.class);
		ComicsDetail detail = new ComicsDetail();
		// The long id is narrowed to int to fit ComicsDetail.id, so values beyond the int range
		// wrap.
		detail.id = (int) id;
		intent.putExtra("comicDetail", detail);
		// CLEAR_TOP finishes any activities above an existing instance of this screen in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

}
