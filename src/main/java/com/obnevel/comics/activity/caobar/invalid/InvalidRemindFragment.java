/*
 * Shows the invalid-reminder view with an action bar titled by a name taken from the hosting
 * activity's intent. onCreate reads the "caobarname" extra before onCreateView runs, so
 * initActionBar already has the name for the bar's centre text. The bar's back item is wired to
 * InvalidRemindActionListener, which finishes the activity.
 */
package com.obnevel.comics.activity.caobar.invalid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.wdq.sdfknvbhg.R;

public class InvalidRemindFragment extends Fragment {

	private String caobarName;

	/**
	 * A missing extra leaves caobarName null without throwing; only a null activity intent reaches
	 * the catch, and then the activity is finished.
	 */
	private void readCaobarName() {
		try {
			this.caobarName = getActivity().getIntent().getStringExtra("caobarname");
		} catch (NullPointerException e) {
			getActivity().finish();
		}
	}

	private void initActionBar(View rootView) {
		ActionBarView actionBar = (ActionBarView) rootView.findViewById(R.id.invalidremind_action_bar);

		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.text = caobarName;
		config.centerConfig.visibility = View.VISIBLE;

		actionBar.loadConfig(config);
		actionBar.setOnActionBarClickListener(new InvalidRemindActionListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readCaobarName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comic_invalidremind_fragment, null);

		initActionBar(rootView);

		return rootView;
	}
}
