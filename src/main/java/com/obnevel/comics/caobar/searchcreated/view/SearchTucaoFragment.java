/*
 * Runs a paged keyword search over tucao entries and lists the hits, fetching further pages as the
 * user scrolls to the end. startSearchTucao resets to page 1 and replaces the rows. onScroll asks
 * for the next page when the last row is visible, no load is running and totalCount exceeds the
 * rows held. searchTucao shares currentPageIndex, isLoad and totalCount with onScroll and posts
 * list changes to mHandler. Clicking a row opens the detail screen for that entry.
 */
package com.obnevel.comics.caobar.searchcreated.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.tucaodetail.TucaoDetailActivity;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.searchcreated.action.SearchOrCreateAction;
import com.obnevel.comics.caobar.searchcreated.adapter.SearchTucaoAdapter;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoData;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoRes;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.obnevel.comics.widget.LoadingDialogHelper;
import com.obnevel.comics.widget.ToastHelper;
import com.wdq.sdfknvbhg.R;

import java.util.Map;

public class SearchTucaoFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	
	protected static final String TAG = "SearchTucaoFragment";
	private static final int MSG_SEARCH_TUCAO_FAIL = 1;
	Context mContext;
    /**
     * Set by setChange and cleared by startSearchTucao, which searches only while it is true.
     */
    private boolean isContentChange;
	SearchTucaoAdapter mSearchTucaoAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private SearchOrCreateAction mSearchOrCreateAction;
	private ToastHelper pToast;
	private LoadingDialogHelper mWaitDialog;
	ExtralViewLayout mExtralViewLayout;
	/**
	 * True while an appended page is loading; onScroll sets it and every response clears it.
	 */
	boolean isLoad;
	/**
	 * Pages are numbered from 1.
	 */
	int currentPageIndex = DEF_PAGE_INDEX;// 当前页
	private static final int DEF_PAGE_INDEX = 1;// 默认起始页
	private static final int PAGE_SIZE = 20;//一页20条
	/**
	 * Total hits reported by the last successful response.
	 */
	int totalCount;
	/**
	 * Keyword of the last started search, reused by onScroll for later pages.
	 */
	private String search_content;
	
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEARCH_TUCAO_FAIL:
			
				// The duration argument 1 equals Toast.LENGTH_LONG.
				Toast.makeText(mContext, R.string.search_tucao_fail,1).show();
				
				break;

			default:
				break;
			}
		}
		
	};

	final void closeSearchingDialog() {
		mWaitDialog.dismiss();
	}

	private boolean isNeedSearch() {
		return isContentChange;
	}
	
	/**
	 * True when the last row is visible: first 15 plus 5 visible equals a total of 20.
	 */
	private boolean isScrollEnd(int firstVisibleItem,int visibleItemCount,int totalItemCount){
		return (visibleItemCount+firstVisibleItem == totalItemCount);
	}
	
	/**
	 * Shows the extra view as a plain empty-data message, with the spinner off and the button
	 * hidden.
	 */
	final void loadNodata() {
		mExtralViewLayout.setVisibility(View.VISIBLE);
		mExtralViewLayout.setLoading(false);
		mExtralViewLayout.getButton().setVisibility(View.INVISIBLE);
		mExtralViewLayout.getTextView().setText(CaoBarUtils.getStringById(R.string.data_empty));
	}
	
	/**
	 * isAppend chooses between adding rows and replacing them; pageIndex is kept so that a failed
	 * page can be rolled back.
	 */
	private void searchTucao(final boolean isAppend,String keyword,final int pageIndex,int pageSize) {
		// The -1 is passed through to the action as given.
		mSearchOrCreateAction.searchTucao(keyword,-1,pageIndex,pageSize,new OnRequestListener(){

			@Override
			public void onResponse(String url, int requestType,
					Object responseData, int statuCode,
					Request request, Map<String, String> headers) {
				
				if(responseData!=null){
					
					final SearchTucaoRes res = (SearchTucaoRes)responseData;
					
					if(res.ok){
						// Updated before the new rows reach the adapter, which happens only when
						// the posted Runnable runs.
						totalCount = res.data.total;
						Log.i(TAG, "totalCount:"+totalCount+",currentPageIndex:"+currentPageIndex);
						mHandler.post(new Runnable() {
							public void run() {
								
								if(res.data.content==null||res.data.content.size()==0){//没有匹配到数据
									
									// Only a fresh search clears the old rows; an empty appended
									// page leaves them in place.
									if(!isAppend){
										mSearchTucaoAdapter.initData(null);
										mSearchTucaoAdapter.notifyDataSetChanged();
									}
									if(mSearchTucaoAdapter.getCount()==0){//还是没有数据
										loadNodata();	
									}
								}else{
									
									// The append path calls setData; a fresh search calls
									// initData.
									if(isAppend){
										mSearchTucaoAdapter.setData(res.data.content);
									}else{
										mSearchTucaoAdapter.initData(res.data.content);
									}
									mSearchTucaoAdapter.notifyDataSetChanged();
									// Hides any empty-data message left from an earlier search.
									mExtralViewLayout.setVisibility(View.GONE);
								}
								
							}
							
						});
					}else{
						mHandler.sendEmptyMessage(MSG_SEARCH_TUCAO_FAIL);
						Log.i(TAG, "tucao search fail:"+res.reason);
						// If page 3 fails and no later scroll has moved the index, it goes back to
						// 2, so the next scroll to the end asks for page 3 again.
						if(isAppend&&currentPageIndex==pageIndex){
							currentPageIndex = pageIndex-1;
						}
					}
				}else{
					mHandler.sendEmptyMessage(MSG_SEARCH_TUCAO_FAIL);
					Log.i(TAG, "tucao search fail");
					if(isAppend&&currentPageIndex==pageIndex){
						currentPageIndex = pageIndex-1;
					}
				}
				
				// Cleared on every response, success or failure, so onScroll can start the next
				// page.
				isLoad = false;
				
				// Queued after the row update on the same handler, so the dialog closes last.
				mHandler.post(new Runnable() {
					public void run() {
						closeSearchingDialog();
					}
				});
			}
		});
	}
	
	
	
	private void setNoChange() {
	    isContentChange = false;
	}

	private void showSearchingDialog() {
		mWaitDialog.show();
	}
	
	/**
	 * Must run before any search, because searchTucao and onScroll use the adapter, the action,
	 * the dialog and the extra view built here.
	 */
	public void initView(View view){
		mExtralViewLayout = (ExtralViewLayout)view.findViewById(R.id.search_tucao_extralview);
		
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.search_tucao_result_list);
		mSearchTucaoAdapter = new SearchTucaoAdapter(mContext);
	
		ListView mListView = mPullToRefreshListView.getRefreshableView();
		
		mListView.setAdapter(mSearchTucaoAdapter);
		// A 10 dp gap between rows, converted to pixels.
		mListView.setDividerHeight(ImageUtils.dpToPx(10));
		mListView.setOnItemClickListener(this);
		
		
		// Registered on the pull-to-refresh wrapper, which drives onScroll and through it the
		// paging.
		mPullToRefreshListView.setOnScrollListener(this);
		
		mSearchOrCreateAction = new SearchOrCreateAction(mContext);
		pToast = new ToastHelper(mContext);
		mWaitDialog = new LoadingDialogHelper(mContext, getString(R.string.searching));
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext=activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.search_tucao_fragment, null);
		initView(v);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	} 

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		Intent intent = new Intent(getActivity(),TucaoDetailActivity.class);
		Bundle bundle = new Bundle();
		// A null item opens nothing, although the intent and bundle are already built.
		SearchTucaoData mSearchTucaoData = (SearchTucaoData)parent.getItemAtPosition(position);
		if(mSearchTucaoData!=null){
			TucaoModel tucaoMode = new TucaoModel();
			tucaoMode.caobar = new CaoBarModel();
			tucaoMode.tucaoId = (int)mSearchTucaoData.tucaoId;
			tucaoMode.caobar.caobarId = (int)mSearchTucaoData.caobarId;
			
			// The detail screen receives the model and the account id, with isEdit false and
			// loadmode true.
			bundle.putSerializable("TucaoDetail",tucaoMode);
			bundle.putInt("accountId",(int)mSearchTucaoData.accountId);
			bundle.putBoolean("isEdit", false);
			bundle.putBoolean("loadmode", true);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.i(TAG, "firstVisibleItem:"+firstVisibleItem+", visibleItemCount:"+
				visibleItemCount+", totalItemCount:"+totalItemCount);
		// With a total of 45 and 20 rows loaded, page 2 is requested; once 45 rows are loaded, no
		// further request is made.
		if(isScrollEnd(firstVisibleItem, visibleItemCount, totalItemCount)&&!isLoad&&totalCount>mSearchTucaoAdapter.getCount()){
			// The index moves before the request, so a failed response can roll it back.
			currentPageIndex++;
			isLoad = true;
			searchTucao(true,search_content,currentPageIndex,PAGE_SIZE);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}
	
	/**
	 * Call before startSearchTucao; without it the next search is skipped.
	 */
	public void setChange() {
	    isContentChange = true;
	}
	
	public void startSearchTucao(final String content) {
		Log.i(TAG, "startSearchTucao content");
		
		if (isNeedSearch()) {
		    setNoChange();
		    
		    // The change flag is already cleared, so a failed network check uses up this change.
		    boolean isNetAvailable = NetWorkUtils.isNetworkAvailable(mContext);
		    if (!isNetAvailable) {        
		        pToast.configure(R.string.net_error, Toast.LENGTH_SHORT).show();
		    } else {
		    	
		    	// A new keyword always starts again from the first page.
		    	currentPageIndex = DEF_PAGE_INDEX;
		    	
				search_content = content;
		    	
				showSearchingDialog();
				
				// This first page is a replacing search; isLoad is not set for it.
				searchTucao(false,search_content,currentPageIndex,PAGE_SIZE);
		    }		    
		}
	}
}
