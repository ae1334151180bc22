package com.obnevel.comics.caobar.searchcreated.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.searchcreated.action.SearchOrCreateAction;
import com.obnevel.comics.caobar.searchcreated.bean.CreateCaobarResponse;
import com.wdq.sdfknvbhg.R;

import java.util.Map;

/**
 * 搜索或创建槽吧，搜索吐槽。输入框的内容改变后，两个搜索页都要重新搜索；
 * 没有搜到槽吧时，点击创建项以该名字创建槽吧并打开它。
 */
public class SearchOrCreatedActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
		SearchCaobarFragment.CreateCaobarClick {

	private EditText searchEdit;
	private View caobarTab;
	private View tucaoTab;
	SearchCaobarFragment caobarFragment;
	SearchTucaoFragment tucaoFragment;
	private boolean isTucaoMode;
	final Handler handler = new Handler();

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, SearchOrCreatedActivity.class));
	}

	@Override
	public int addContentView() {
		return R.layout.search_or_created_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.visibility = View.VISIBLE;
		config.centerConfig.text = getString(R.string.caobar_create_search);
		mActionBarView.loadConfig(config);
		mActionBarView.setOnActionBarClickListener(new OnActionBarClickListener() {
			@Override
			public boolean onActionBarTouchEvent(ActionBarItem item) {
				finish();
				return false;
			}
		});
		searchEdit = (EditText) findViewById(R.id.search_caobar_edit);
		searchEdit.addTextChangedListener(this);
		findViewById(R.id.search_caobar_btn).setOnClickListener(this);
		caobarTab = findViewById(R.id.search_caobar_tab);
		caobarTab.setOnClickListener(this);
		tucaoTab = findViewById(R.id.search_tucao_tab);
		tucaoTab.setOnClickListener(this);
		caobarFragment = (SearchCaobarFragment) getSupportFragmentManager().findFragmentById(R.id.search_caobar_fragment);
		tucaoFragment = (SearchTucaoFragment) getSupportFragmentManager().findFragmentById(R.id.search_tucao_fragment);
		caobarFragment.setCreateCaobarClick(this);
		showMode(false);
	}

	private void showMode(boolean tucao) {
		isTucaoMode = tucao;
		caobarTab.setSelected(!tucao);
		tucaoTab.setSelected(tucao);
		if (tucao) {
			getSupportFragmentManager().beginTransaction().hide(caobarFragment).show(tucaoFragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().hide(tucaoFragment).show(caobarFragment).commit();
		}
	}

	private void search() {
		String text = searchEdit.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		if (isTucaoMode) {
			tucaoFragment.startSearchTucao(text);
		} else {
			caobarFragment.startSearchCaobar(text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_caobar_tab:
			showMode(false);
			search();
			break;
		case R.id.search_tucao_tab:
			showMode(true);
			search();
			break;
		case R.id.search_caobar_btn:
			search();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(final String barName) {
		new SearchOrCreateAction(this).createCaobar(barName, "", "", new OnRequestListener() {
			@Override
			public void onResponse(String url, int requestType, Object responseData, int statuCode,
					Request request, Map<String, String> headers) {
				final CreateCaobarResponse res = responseData instanceof CreateCaobarResponse
						? (CreateCaobarResponse) responseData : null;
				handler.post(new Runnable() {
					public void run() {
						if (res != null && res.ok && res.data != null) {
							CaoBarDetailActivity.start(SearchOrCreatedActivity.this, res.data.caobarId);
							finish();
						} else {
							Toast.makeText(SearchOrCreatedActivity.this, res != null && res.reason != null
									? res.reason : getString(R.string.net_error), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		caobarFragment.setChange();
		tucaoFragment.setChange();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
