/*
 * Hosts one comic list fragment chosen by the "from" extra: "topic" adds ComicListFragment and
 * "classify" adds ComicClassifyListFragment into the same container, while any other value adds
 * nothing.
 */
package com.obnevel.comics.activity.comiclist;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

public class ComicListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("ComicListActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_list_activity);

        // The transaction is committed only inside a matching branch, so an unknown "from" leaves
        // the container empty.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        String from = getIntent().getStringExtra("from");
        if (from.equals("topic")) {
            // 专题漫画列表
            beginTransaction.add(R.id.topic_comic_list_container, new ComicListFragment()).commit();
        } else if (from.equals("classify")) {
            // 分类漫画列表
            beginTransaction.add(R.id.topic_comic_list_container, new ComicClassifyListFragment()).commit();
        }
    }

}
