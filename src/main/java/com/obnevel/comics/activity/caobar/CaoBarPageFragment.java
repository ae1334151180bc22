/*
 * Shows a paged list of CaoBarModel entries in a pull-to-refresh list. On first entry it fills
 * from the local cache, and if that is empty it asks ComicCaoBarApi for page 1 of 20. Pulling down
 * reloads page 1 and pulling up requests the next page. The API calls back into onResponse, which
 * posts either a CaoBarDataUpdater or a LoadFailureRunnable to the handler. The shared data list
 * backs the adapter and is read by onItemClick, which opens a detail screen for state Y and a
 * notice screen for state N, while page start and end are reported to MobclickAgent.
 */
package com.obnevel.comics.activity.caobar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.adapter.CaoBarAdapter;
import com.obnevel.comics.activity.caobar.invalid.InvalidRemindActivity;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.api.ComicCaoBarApi;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapCaoBar;
import com.obnevel.comics.nativecache.caobar.CaoBarCacheManager;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 处理视图与控件初始化
 */
public class CaoBarPageFragment extends PageFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener,OnRequestListener{
   
 
    PullToRefreshListView mPullListView;
	CaoBarAdapter mAdapter;//槽吧适配器
	ExtralViewLayout mExtralViewLayout;//特殊状态视图控制
	private ComicCaoBarApi mCaoBarApi;
	CaoBarCacheManager mCaoBarCacheDBManager;
	private Handler mHandler;
	String resultStr;
	private final String TITLE = "槽吧";
	private final String TAG = CaoBarPageFragment.class.getSimpleName();
	/**
	 * Shared list: the adapter is built over it and onItemClick indexes into it, so whoever
	 * replaces it must also hand the new list to the adapter, as getNativeCache does.
	 */
	List<CaoBarModel> data = new ArrayList<CaoBarModel>();
	/**
	 * Next page to request from the API; a refresh resets it to 1 and each load-more adds one.
	 */
	int pageIndex = 1;
	boolean isLoadMore = false;
	boolean isIntoPage=false;;
	boolean isNativeCache=false;
	
    /**
     * 请求本地缓存
     */
    private void getNativeCache() {
	// Replaces data with whatever the cache returns under the key caobar, which may be null;
	// onIntoPage checks for null as well as empty.
	data = mCaoBarCacheDBManager.loadCaoBars(null, "caobar");
	if (data != null && data.size() > 0) {
		mAdapter.setCaobars(data);
		mExtralViewLayout.setVisibility(View.GONE);
	} else {
		// A cache miss falls back to the network at the current pageIndex with 20 entries per
		// page.
		mCaoBarApi.requestCaoBarData(pageIndex, 20);
		// 展示loading
		mExtralViewLayout.setLoading(true);
		isNativeCache=true;
	}
    }

    /**
     * 业务数据初始化
     */
    private void initBase() {
	// The Handler is bound to the thread that runs initBase, and onResponse posts its results
	// there.
	mHandler = new Handler();
	mCaoBarApi = new ComicCaoBarApi(this);
	mCaoBarCacheDBManager = CaoBarCacheManager
		.getInstance(getActivity());
    }

    /**
     * view初始化
     * @param view
     */
    private void initUI(View view) {
	mExtralViewLayout = (ExtralViewLayout) view
		.findViewById(R.id.extral_viewgroup);
	mPullListView = (PullToRefreshListView) view
		.findViewById(R.id.tankbar_pull_lv);
	// Must come after mPullListView is found, since setPullTime writes into it.
	setPullTime();
	// The adapter starts on the current data list, which is empty on first creation.
	mAdapter = new CaoBarAdapter(getActivity(), data);
	ListView listView = mPullListView.getRefreshableView();
	listView.setOnItemClickListener(this);
	listView.setAdapter(mAdapter);
	listView.setCacheColorHint(CaoBarUtils
		.getColorById(R.color.color_transparent));
	listView.setSelector(R.color.color_transparent);
	mPullListView.setOnRefreshListener(this);
    }

    /**
     * 设置刷新的时间
     */
    final void setPullTime() {
	// Shows when the "caobar" list was last refreshed, in the pull header text.
	String timeStr = String.format(getActivity().getResources().getString(R.string.pull_to_refresh_pull_time),CaoBarUtils.formatClockTime(PreferenceManager.getRefreshTime("caobar")));
	mPullListView.setPullTime(timeStr);
	mPullListView.setPullTimeData();
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	// Row positions here run one ahead of the indexes in data, so tapping position 1 reads
	// data.get(0).
	CaoBarModel caoBarModel=data.get(position-1);
		if("Y".equalsIgnoreCase(caoBarModel.state)){
			Intent intent=new Intent(getActivity(), CaoBarDetailActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("caobarmodel", caoBarModel);
			intent.putExtras(bundle);
			startActivity(intent);
		}else if("N".equalsIgnoreCase(caoBarModel.state)){
			Intent intent=new Intent(getActivity(),InvalidRemindActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("caobarname", caoBarModel.caobarName);
			intent.putExtras(bundle);
			startActivity(intent); 
		}
		
	}
	
	
	@Override
	public void onRefresh() {
		if (NetWorkUtils.isNetworkAvailable(getActivity())) {
			// Any mode other than 1 or 2 sends no request.
			if (mPullListView.getCurrentRefreshMode() == 1) {
				// 刷新操作
				setPullTime();
				isLoadMore = false;
				isNativeCache=true;
				// Resetting to page 1 before the request means the next load-more asks for page 2.
				pageIndex = 1;
				mCaoBarApi.requestCaoBarData(pageIndex, 20);
			} else if (mPullListView.getCurrentRefreshMode() == 2) {
				// 加载更多操作
				isLoadMore = true;
				// Example: after a refresh pageIndex is 1, so the first load-more requests page 2
				// and the next one page 3.
				pageIndex = pageIndex + 1;
				mCaoBarApi.requestCaoBarData(pageIndex, 20);
			}
		} else {
			// No request is sent without a network, so the refresh indicator is ended here because
			// no response will arrive to end it; pageIndex stays unchanged.
			mExtralViewLayout.setVisibility(View.GONE);
			mPullListView.onRefreshComplete();
			Toast.makeText(
					getActivity(),
					CaoBarUtils.getStringById(R.string.net_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
	}
	@Override
	public void onResponse(String method, int responseTag, Object responseObj, int code, Request request,
			Map<String, String> headers) {
		// 返回数据
		if (responseObj instanceof MapCaoBar) {
			MapCaoBar mapCaoBar = (MapCaoBar) responseObj;
			if (mapCaoBar.data == null || mapCaoBar.data.content == null) {
				resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
			}else{
				mHandler.post(new CaoBarDataUpdater(this, mapCaoBar));
				return;
			}
		}
		// 获取返回数据如果是字符串
		if (responseObj instanceof String) {
			resultStr = responseObj.toString();
		}

		// instanceof is false for null, so a null response reaches only this branch; any other
		// object type leaves resultStr as a previous call set it.
		if (responseObj == null) {
			resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.data_empty);
		}
		// resultStr is set before the failure runnable is posted with this fragment.
		mHandler.post(new LoadFailureRunnable(this));
	}
	
	@Override
	public String getPageTitle() {
		return TITLE;
	}
	
	@Override
	public View onCreatePage(LayoutInflater inflater, ViewGroup root) {
		View view = inflater.inflate(R.layout.page_caobar_sub_caobar_fragment, null);
		// getNativeCache later uses the API and cache manager from initBase and the adapter and
		// views from initUI.
		initBase();
		initUI(view);
		return view;
	}
	
	@Override
	public void resetTitle() {
		
	}
	
	@Override
	public void onIntoPage() {
		Log.i(TAG, "onIntoPage");
		// The cache or network load runs only while nothing is shown, so returning to a filled
		// page keeps its list.
		if(data==null||data.size()==0){
			isIntoPage=true;
			getNativeCache();
		}
		MobclickAgent.onPageStart(TITLE);
		
	}
	
	@Override
	public void onLeavePage() {
		Log.i(TAG, "onLeavePage");
		MobclickAgent.onPageEnd(TITLE);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Resume and pause report only while this is the visible page, matching the start and end
	    // sent by onIntoPage and onLeavePage.
	    if (isCurrentPage(this)) {
		Log.v(TAG, "onResume");
		MobclickAgent.onPageStart(TITLE);
	    }
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    if (isCurrentPage(this)) {
		Log.v(TAG, "onPause");
		MobclickAgent.onPageEnd(TITLE);
	    }
	}
	
	@Override
	public ActionBarView.ActionBarConfig getActionBarConfig() {
		return null;
	}
	
	@Override
	public ActionBarView.ActionBarConfig restoreActionBarConfig() {
		return null;
	}
	
	@Override
	public void changeTitle(String title) {
		
	}
	
	@Override
	public void backupActionBarConfig(ActionBarView.ActionBarConfig backup) {
		
	}
	
}
