/*
 * Hosts the favorites fragment declared in its layout. It hands that fragment the activity's
 * action bar view, so the fragment receives bar taps and loads its config.
 */
package com.obnevel.comics.my.view.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnevel.comics.base.BaseActivity;
import com.wdq.sdfknvbhg.R;

public class MyFavoritesActivity extends BaseActivity {

    private  FavoritesPageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupFragment() {
        fragment = (FavoritesPageFragment) getSupportFragmentManager().findFragmentById(
                R.id.favorite_fragment);
        // The fragment registers its click listener on this view, and updateActionBar does nothing
        // while the view is unset.
        fragment.setActionBar(mActionBarView);
        fragment.updateActionBar();
    }

    @Override
    public int addContentView() {
        return R.layout.favorites_activity;
    }

    public static void start(Context context){
        Intent intent= new Intent(context,MyFavoritesActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
