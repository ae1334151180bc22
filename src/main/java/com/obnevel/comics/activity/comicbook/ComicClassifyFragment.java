/*
 * Shows the comic category list as a page. Entering the page while the list is empty starts a
 * category request. onResponse turns each reply into a Runnable posted to the Handler made in
 * initBase: a reply with data goes to ClassifyDataRunnable, and any failure stores a message in
 * resultStr and posts ClassifyCacheTask. getNativeCache rebuilds the list from native-cache rows
 * of type "classify", or shows resultStr when there are none. handleNativeCache overwrites those
 * rows from the current list. Tapping a row opens ComicListActivity for that category.
 */
package com.obnevel.comics.activity.comicbook;

import static com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.comicbook.adapter.ClassifyAdapter;
import com.obnevel.comics.activity.comiclist.ComicListActivity;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.api.ComicClassifyApi;
import com.obnevel.comics.core.bean.ClassifyModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapClassify;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheEntry;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheManager;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @function 分类界面
 */
public class ComicClassifyFragment extends PageFragment implements AdapterView.OnItemClickListener,OnRequestListener{
	
	/**
	 * Page title, also used as the analytics page name in every page start and end call.
	 */
	private final String TITLE = "分类";
	final String TAG = ComicClassifyFragment.class.getSimpleName();
	ClassifyAdapter adapter;
	/**
	 * Backing list that the adapter shows. It is cleared and refilled in place, so the adapter
	 * must be notified after each change.
	 */
	List<ClassifyModel> data = new ArrayList<ClassifyModel>();
	private PullListView listView;
	ExtralViewLayout extralViewLayout;
	ComicClassifyApi classifyApi;
	/**
	 * Set when onIntoPage starts a request on an empty list. getNativeCache clears it after it
	 * shows a failure on the overlay, so a later failure only shows a toast.
	 */
	boolean isIntoPage;
	/**
	 * Created in initBase. Every response result is posted here, not handled on the thread that
	 * delivers the callback.
	 */
	private Handler handler;
	
	private NativeCacheManager mNativeCacheManager;

	@Override
	public void backupActionBarConfig(ActionBarConfig config) {

	}

	@Override
	public void changeTitle(String title) {

	}

	@Override
	public ActionBarConfig getActionBarConfig() {
		return null;
	}

	@Override
	public String getPageTitle() {
		return TITLE;
	}

	@Override
	public void resetTitle() {

	}

	@Override
	public ActionBarConfig restoreActionBarConfig() {
		return null;
	}

	@Override
	public View onCreatePage(LayoutInflater inflater,ViewGroup container) {
		Log.v(TAG, "onCreatePage");
		View layout = inflater.inflate(R.layout.page_comicbooks_sub_classify_fragment, null);
		initBase();
		initUI(layout);

		return layout;
	}
	
	private void initBase(){
	    handler = new Handler();
	    // The fragment is the OnRequestListener, so replies from this API arrive in onResponse.
	    classifyApi = new ComicClassifyApi(this);
	    
	    mNativeCacheManager = NativeCacheManager.getInstance(getActivity());
	}
	
	private void initUI(View layout){
		adapter = new ClassifyAdapter(data, getActivity().getApplicationContext());
		listView = (PullListView)layout.findViewById(R.id.lv_classify);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		extralViewLayout =(ExtralViewLayout)layout.findViewById(R.id.extral_viewgroup);
		// The overlay's button gets the retry listener.
		extralViewLayout.getButton().setOnClickListener(new ClassifyRetryClickListener(this));
	}

	@Override
	public void onIntoPage() {
		Log.v(TAG, "onIntoPage");
		// 请求数据
		if(data.size() == 0) {
			classifyApi.requestClassifyList();
			extralViewLayout.setLoading(true);
			isIntoPage = true;
		}
		
		// Paired with onPageEnd in onLeavePage.
		MobclickAgent.onPageStart(TITLE); // 手动统计页面(通常用于Activity中)
	}

	@Override
	public void onLeavePage() {
		Log.v(TAG, "onLeavePage");
		MobclickAgent.onPageEnd(TITLE);
	}
	
	@Override
	public void onResponse(String apiUrl, int tag, Object obj, int errorCode,
			Request request, Map<String, String> header) {
	    // Only a MapClassify with non-null data counts as success. It is posted whole, and the
	    // method returns before the failure path.
	    if(obj instanceof MapClassify) {
	        MapClassify classify = (MapClassify)obj;
	        if(classify.data != null) {
	            handler.post(new ClassifyDataRunnable(this,classify));
	            
	            return;
	        }else{
	            // A MapClassify without data records the "no data" message.
	            resultStr = "无数据";
	        }
	    }

	    // An object can match only one of these checks, so at most one sets resultStr. An object
	    // of any other type keeps the previous message, or null, which getNativeCache later
	    // replaces with "无数据".
	    if(obj instanceof String){
	        resultStr = obj.toString();
	    }
	    
	    if(obj == null){
            resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
	    }
	    // Every kind of failure ends here and posts to the same Handler as the success path.
	    handler.post(new ClassifyCacheTask(this));
	}

    /**
     * Message from the last failed request. It is null until the first failure is recorded.
     */
    private String resultStr;
    final void getNativeCache() {

        // Loads every cached row tagged "classify". A null or empty result falls through to the
        // message branch.
        List<NativeCacheEntry> cacheList = mNativeCacheManager.queryItems("classify");
        if(cacheList != null && cacheList.size() > 0){

            // The list is cleared before refilling, so calling this again does not duplicate
            // categories.
            if(data.size() > 0){
                data.clear();
            }
            
            for (NativeCacheEntry an : cacheList) {

                ClassifyModel classify = new ClassifyModel();
                classify.id = an.cacheId;
                classify.name = an.name;
                // picture holds the absolute local path written by handleNativeCache.
                classify.picture = FILE.wrap(an.picture);
                classify.count = an.count;
                data.add(classify);
            }
            
            adapter.notifyDataSetChanged();
          
            //加载动画还原 
            extralViewLayout.setVisibility(View.GONE);
            return;
            
        }else{
            // Default text used when no failure message was recorded.
            if(resultStr == null){
                resultStr = "无数据";
            }
            Toast.makeText(getActivity().getApplicationContext(), resultStr, Toast.LENGTH_SHORT).show();
            
            if(isIntoPage) {
                isIntoPage = false;

                //加载动画 数据为空处理
                extralViewLayout.setLoading(false);
                extralViewLayout.getTextView().setText(resultStr);
            }
        }
    }

    protected void handleNativeCache() {
        NativeCacheEntry fcacheEntry;
        ClassifyModel classify;
        
        // Every row written is stamped with the current user's ID.
        long userid = PreferenceManager.getUserID();
        
        // Old classify rows are deleted first, so the cache mirrors the current list instead of
        // piling up entries from earlier lists.
        if(mNativeCacheManager.countItems("classify") > 0){
            mNativeCacheManager.deleteItems("classify");
        }
        
         for(int j = 0;j < data.size(); j++){
             classify = data.get(j);
             
             fcacheEntry = new NativeCacheEntry();
             
             fcacheEntry.cacheId = classify.id;
             fcacheEntry.userId = userid;
             fcacheEntry.name = classify.name;
             // Stores the local file of the image already downloaded for the category's picture
             // URL, taken from the image loader's disk cache.
             fcacheEntry.picture = ImageLoader.getInstance().getDiskCache().get(classify.picture).getAbsolutePath();

             fcacheEntry.count = classify.count;
             //漫画分类分类缓存标识：type=classify
             fcacheEntry.type = "classify";
             //插入数据
             mNativeCacheManager.insertItem(fcacheEntry);
        }
    }
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(getActivity(), ComicListActivity.class);
		// getItemAtPosition resolves the row through the list's own adapter, so position needs no
		// adjustment for header rows.
		ClassifyModel model = (ClassifyModel)arg0.getItemAtPosition(position);
		
		// Passes the category ID and name, and sets the "from" extra to "classify" to mark this
		// entry point.
		intent.putExtra("classifyID", model.id);
		intent.putExtra("classifyName", model.name);
        intent.putExtra("from", "classify");
		
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page analytics run only for the page on screen, so activity pause and resume keep start
		// and end calls matched with onIntoPage and onLeavePage.
		if(isCurrentPage(this)) {
			Log.v(TAG, "onResume");
			MobclickAgent.onPageStart(TITLE); // 手动统计页面(通常用于Activity中)
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	      // Ends page analytics only if this page is the one shown, mirroring onResume.
	      if(isCurrentPage(this)) {
	            Log.v(TAG, "onPause");
	            MobclickAgent.onPageEnd(TITLE);
	        }
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(isCurrentPage(this)) {
			Log.v(TAG, "onStop");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(isCurrentPage(this)) {
			Log.v(TAG, "onStart");
		}
	}
}
