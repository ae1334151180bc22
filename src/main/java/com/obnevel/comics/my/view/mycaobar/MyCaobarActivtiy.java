/*
 * Hosts the two caobar tabs in a ViewPager with a sliding tab strip: managed caobars first,
 * followed caobars second. onCreate builds the pager and then the action bar, whose back item
 * finishes the activity through MyCaobarClickListener. The activity keeps both fragments in fields
 * so that onActivityResult can pass results to the managed tab.
 */
package com.obnevel.comics.my.view.mycaobar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.my.view.adapter.CaobarTabPagerAdapter;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class MyCaobarActivtiy extends BaseActivity {
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private CaobarTabPagerAdapter pagerAdapter;
	private CaobarManagerFragment managerFragment;
	private CaobarFollowedFragment followedFragment;

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyCaobarActivtiy.class);
		// NEW_TASK lets callers start this screen from a Context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.maycaobar_pager);
		// The order matters: the fragments are set on the pager adapter before it is attached to
		// the pager, and the tab strip is linked only after the pager has its adapter, because the
		// strip reads its tabs from that adapter.
		pagerAdapter = new CaobarTabPagerAdapter(getSupportFragmentManager());
		// The titles come from a string array; their order must match the order of the fragments
		// added in setupFragments.
		pagerAdapter.setTitles(this.getResources().getStringArray(R.array.mycaobar_tab));
		setupFragments();
		viewPager.setAdapter(pagerAdapter);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.maycaobar_page_tabs);
		tabStrip.setViewPager(viewPager);
	}

	private void initActionBar() {
		ActionBarView.ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.leftConfig.text = getString(R.string.my_caobar);
		config.centerConfig.backgoundId = android.R.color.transparent;
		// mActionBarView comes from BaseActivity, so this runs after super.onCreate.
		mActionBarView.loadConfig(config);
		mActionBarView.setOnActionBarClickListener(new MyCaobarClickListener(this));
	}

	public void setupFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		managerFragment = new CaobarManagerFragment();
		followedFragment = new CaobarFollowedFragment();
		// List order sets the tab position: index 0 is managed and index 1 is followed.
		fragments.add(managerFragment);
		fragments.add(followedFragment);
		pagerAdapter.setFragments(fragments);
	}

	@Override
	public int addContentView() {
		// This layout must contain the pager and tab strip ids looked up in initViewPager.
		return R.layout.mycaobar_layout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes only to the managed fragment, which acts only on request code 100 with
		// RESULT_OK.
		managerFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViewPager();
		initActionBar();
	}
}
