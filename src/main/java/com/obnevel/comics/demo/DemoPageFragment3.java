/*
 * Third sample page built like the others: it inflates the shared layout, reports the title 测试3,
 * and logs its lifecycle under its class name. The onStart, onResume, onPause and onStop logs need
 * isCurrentPage to report this page as current, while onIntoPage, onLeavePage and onDestroy log
 * unconditionally.
 */
package com.obnevel.comics.demo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

/**
 * 测试例子
 * 
 */
public class DemoPageFragment3 extends PageFragment
{
	/**
	 * Tag comes from the class name, keeping this page's log lines apart from the other demo
	 * pages.
	 */
	private final String TAG = DemoPageFragment3.class.getSimpleName();

	@Override
	public View onCreatePage(LayoutInflater inflater, ViewGroup container)
	{
		// The text logged is "onCreateView", not the method's own name, so search the log for that
		// text.
		Log.v(TAG, "onCreateView");

		// The view comes back unattached because the root is null, and its root layout attributes
		// have no parent to resolve against.
		View rootView = inflater.inflate(R.layout.page_comicbooks_sub_update_fragment, null);

		return rootView;
	}

	@Override
	public String getPageTitle()
	{
		return "测试3";
	}

	@Override
	public ActionBarConfig getActionBarConfig()
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Only the log is gated; super.onStart runs whether or not this page is current.
		if (isCurrentPage(this))
			Log.v(TAG, "onStart");
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (isCurrentPage(this))
			Log.v(TAG, "onResume");
	}

	@Override
	public void onStop()
	{
		super.onStop();

		if (isCurrentPage(this))
			Log.v(TAG, "onStop");
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (isCurrentPage(this))
			Log.v(TAG, "onPause");
	}

	@Override
	public void onIntoPage()
	{
		Log.v(TAG, "onIntoPage");
	}

	@Override
	public void onLeavePage()
	{
		Log.v(TAG, "onLeavePage");
	}

	@Override
	public void changeTitle(String title)
	{
	}

	@Override
	public void resetTitle()
	{
	}

	@Override
	public void backupActionBarConfig(ActionBarConfig config)
	{
	}

	@Override
	public ActionBarConfig restoreActionBarConfig()
	{
		return null;
	}
}
