/*
 * Search page with a keyword box, a go button and a clear button. It controls two panes, a hot
 * list and a result list, found in the activity's support fragment manager. The result pane starts
 * hidden. A search of non-blank text hides the keyboard, hides the hot pane, shows the result pane
 * and hands the trimmed text to SearchResultFragment.search. Every show and hide is a separate
 * transaction committed with commitAllowingStateLoss. Page start and end are reported to the Umeng
 * MobclickAgent under this class's name. The title and action bar hooks do nothing or return null,
 * so this page leaves the action bar as it is.
 */
package com.obnevel.comics.read.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

public class SearchFragment extends PageFragment implements View.OnClickListener {
	private Context mContext;
	private ImageView search_go;
	/**
	 * Package-private, so SearchInputWatcher and other classes in this package can reach them.
	 */
	EditText input;
	ImageView delete;
	private SearchResultFragment searchResult;
	private SearchHotFragment searchHot;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Used for toasts and for hiding the keyboard.
		mContext = activity;
	}

	private void initView(View view) {
		search_go = (ImageView) view.findViewById(R.id.search_go);
		search_go.setOnClickListener(this);
		input = (EditText) view.findViewById(R.id.search_input);
		// The watcher is given this fragment.
		input.addTextChangedListener(new SearchInputWatcher(this));
		delete = (ImageView) view.findViewById(R.id.search_clear);
		delete.setOnClickListener(this);
		// Looked up in the activity's manager, not a child manager. The activity's layout must
		// hold fragments with these ids before this page's view is built.
		searchResult = (SearchResultFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.search_result);
		searchHot = (SearchHotFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.search_hot);
		// Hidden from the start, so the hot pane shows until the first search.
		hiddenResultFragment();
	}

	@Override
	public String getPageTitle() {
		// Uses the application context, so it works even when the page isn't attached.
		return ComicsApplication.getAppContext().getString(R.string.search_title);
	}

	@Override
	public void changeTitle(String title) {
		// Title changes are ignored on this page.
		return;
	}

	@Override
	public void resetTitle() {
		return;
	}

	@Override
	public void onIntoPage() {
		// Pairs with onPageEnd in onLeavePage under the same name.
		MobclickAgent.onPageStart(SearchFragment.class.getName());
	}

	@Override
	public void onLeavePage() {
		MobclickAgent.onPageEnd(SearchFragment.class.getName());
	}

	@Override
	public View onCreatePage(LayoutInflater inflate, ViewGroup container) {
		View view = inflate.inflate(R.layout.search_fragment_layout, null);
		initView(view);

		return view;
	}

	@Override
	public void backupActionBarConfig(ActionBarView.ActionBarConfig config) {
	}

	@Override
	public ActionBarView.ActionBarConfig restoreActionBarConfig() {
		return null;
	}

	@Override
	public ActionBarView.ActionBarConfig getActionBarConfig() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_go:
			startSearch();
			break;
		case R.id.search_clear:
			clearInput();
			break;

		default:
			break;
		}
	}

	private void clearInput() {
		input.setText("");
	}

	private void startSearch() {
		// Trimmed, so "  abc " searches "abc".
		String value = input.getText().toString().trim();
		// Blank input, such as only spaces, shows a hint and leaves both panes as they are.
		if (TextUtils.isEmpty(value)) {
			Toast.makeText(mContext, R.string.input_search_word,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The keyboard is hidden and the panes swapped before the search starts.
		hiddenSoftInput();
		hiddenHotFragment();
		showResultFragment();
		// Always a non-empty, trimmed keyword.
		searchResult.search(value);
	}

	private void hiddenResultFragment() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.hide(searchResult);
		// Unlike commit, this doesn't throw after state is saved; the change can be lost if the
		// state is later restored.
		transaction.commitAllowingStateLoss();
	}

	private void showResultFragment() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.show(searchResult);
		transaction.commitAllowingStateLoss();
	}

	private void hiddenHotFragment() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.hide(searchHot);
		transaction.commitAllowingStateLoss();
	}

	private void showHotFragment() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.show(searchHot);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The two panes came in with this page's layout and sit in the activity's fragments. When
		// the tab pager lets the page go, they go with it, so its layout can bring them again.
		if (isDetached()) {
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.remove(searchResult);
			transaction.remove(searchHot);
			// Allows state loss as the other transactions do, so leaving the page late doesn't
			// throw.
			transaction.commitAllowingStateLoss();
		}
	}

	private void hiddenSoftInput() {
		CommonUtils.hideSoftInput(mContext, input);
	}

}
