/*
 * Hosts one fragment container that shows either GifAlbumListFragment or GifAlbumDetailFragment.
 * onCreate initialises the shared GifController with this activity, then places the list fragment;
 * showAlbumGifs swaps in the detail fragment for a chosen AlbumBean. Both fragments get the
 * activity's action bar view.
 */
package com.obnevel.comics.caobar.tucao.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;
import com.obnevel.comics.activity.tucao.gif.GifController;
import com.obnevel.comics.activity.tucao.gif.fragment.GifAlbumDetailFragment;
import com.obnevel.comics.activity.tucao.gif.fragment.GifAlbumListFragment;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.wdq.sdfknvbhg.R;

public class GifAddActivity extends BaseActivity{


	public static void start(Context context) {
		Intent gifMainIntent = new Intent(context, GifAddActivity.class);
		context.startActivity(gifMainIntent);
	}
	
	private void setup(){
		GifController.getInstance().init(this);
		showGifFragment();
	}
	
	public void showGifFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		GifAlbumListFragment gifAlbumListFragment = new GifAlbumListFragment();
		gifAlbumListFragment.setActionBar(mActionBarView);
		transaction.replace(R.id.gif_fragment, gifAlbumListFragment);
		// commitAllowingStateLoss does not throw if the state was already saved, but then the swap
		// may be lost on recreation; no back-stack entry is added, so Back does not return to a
		// replaced fragment.
		transaction.commitAllowingStateLoss();
	}
	
	public void showAlbumGifs(AlbumBean bean){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		GifAlbumDetailFragment gifAlbumDetailFragment = new GifAlbumDetailFragment();
		gifAlbumDetailFragment.setActionBar(mActionBarView);
		Bundle args = new Bundle();
		// The album travels as a Serializable argument under the key "abluminfo", which the
		// receiving side must use exactly as written.
		args.putSerializable("abluminfo", bean);
		gifAlbumDetailFragment.setArguments(args);
		transaction.replace(R.id.gif_fragment, gifAlbumDetailFragment);
		transaction.commitAllowingStateLoss();
	}
	

	@Override
	public int addContentView() {
		// This layout must contain R.id.gif_fragment, the container that both transactions
		// replace.
		return R.layout.gif_add_layout;
	}
	
	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem view) {
		return super.onActionBarTouchEvent(view);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
