/*
 * Searches bars by name and shows either the matching list or a prompt to create a bar with that
 * name. A caller marks the text as changed with setChange and then calls startSearchCaobar, so
 * each change allows one request. The response arrives through an OnRequestListener, and every
 * view change is posted to mHandler, which also shows the failure toast. Clicking a result opens a
 * detail or reminder screen and finishes the host activity. Clicking the create prompt hands the
 * searched name to the CreateCaobarClick the caller registered.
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
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.activity.caobar.invalid.InvalidRemindActivity;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.searchcreated.action.SearchOrCreateAction;
import com.obnevel.comics.caobar.searchcreated.adapter.SearchCaobarResultAdapter;
import com.obnevel.comics.caobar.searchcreated.adapter.SearchCaobarResultAdapter.ResultType;
import com.obnevel.comics.caobar.searchcreated.bean.SearchCaobarData;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.feedback.bean.SearchCaobarRes;
import com.obnevel.comics.widget.LoadingDialogHelper;
import com.obnevel.comics.widget.ToastHelper;
import com.wdq.sdfknvbhg.R;

import java.util.List;
import java.util.Map;

public class SearchCaobarFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	protected static final String TAG = "SearchCaobarFragment";
	private static final int MSG_SEARCH_CAOBAR_FAIL = 1;
	private static final int MSG_SEARCH_CAOBAR_SUC = 2;
	Context mContext;
    /**
     * Set by setChange and cleared by the next startSearchCaobar call, which searches only while
     * it is true.
     */
    private boolean isContentChange;
	private CreateCaobarClick mCreateCaobarClick;
	private View createCaobar;
	TextView createHint;
	SearchCaobarResultAdapter mSearchCaobarResultAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private SearchOrCreateAction mSearchOrCreateAction;
	private ToastHelper pToast;
	private LoadingDialogHelper mWaitDialog;
	/**
	 * Bound to the thread that builds the fragment, so toasts and view updates queued from the
	 * response listener run there, whatever thread the listener uses.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEARCH_CAOBAR_FAIL:
				// A screen already left tells nothing.
				if (!isAdded()) {
					break;
				}
				// The duration argument 1 equals Toast.LENGTH_LONG.
				Toast.makeText(mContext, getString(R.string.search_caobar_fail),1).show();
				
				break;
			case MSG_SEARCH_CAOBAR_SUC:
			
				break;

			default:
				break;
			}
		}
		
	};

	/**
	 * Needs iniUI to have built mWaitDialog; it is queued after every search response.
	 */
	final void closeSearchingDialog() {
		mWaitDialog.dismiss();
	}

	/**
	 * Must run before any search or visibility call, because those use the views, adapter, action
	 * and dialog built here; mContext must already be set by onAttach.
	 */
	private void iniUI(View view) {
		createCaobar = view.findViewById(R.id.search_caobar_create);
		createCaobar.setOnClickListener(this);
		createHint = (TextView) view.findViewById(R.id.search_caobar_create_content);
		
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.search_caobar_result_list);
		mSearchCaobarResultAdapter = new SearchCaobarResultAdapter(mContext);
		mPullToRefreshListView.getRefreshableView().setAdapter(mSearchCaobarResultAdapter);
		mPullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
		
		mSearchOrCreateAction = new SearchOrCreateAction(mContext);
		pToast = new ToastHelper(mContext);
		mWaitDialog = new LoadingDialogHelper(mContext, getString(R.string.searching));
	}

	private boolean isNeedSearch() {
		return isContentChange;
	}

	private void setNoChange() {
	    isContentChange = false;
	}

	private void showSearchingDialog() {
		mWaitDialog.show();
	}
	
	/**
	 * The header row keeps caobarId 0 and state null, so clicking it matches neither state branch
	 * in onItemClick and only closes the screen.
	 */
	public SearchCaobarData createCarbarTitle(String barName){
		SearchCaobarData data = new SearchCaobarData();
		data.type =  ResultType.bartitle;
		data.caobarName = getString(R.string.search_bar_title, barName);
		return  data;
	}
	
	/**
	 * The result list and the create prompt are shown one at a time; this shows the list and hides
	 * the prompt.
	 */
	public void hiddenCreateCaobar(){
		mPullToRefreshListView.setVisibility(View.VISIBLE);
		createCaobar.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreateView and iniUI read this context later, so attach has to come first.
		mContext=activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_caobar_create:
			if(mCreateCaobarClick!=null){
				// The tag is the name stored when a search returned no rows; before such a search
				// it is still null, and null is passed on.
				mCreateCaobarClick.onClick((String) createHint.getTag());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view.
		View v = LayoutInflater.from(mContext).inflate(R.layout.search_caobar_fragment, null);
		iniUI(v);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows come from mSearchCaobarResultAdapter and hold SearchCaobarData, including the
		// inserted header row.
		SearchCaobarData info = (SearchCaobarData)parent.getItemAtPosition(position);
		if(info!=null){
			
			if("Y".equalsIgnoreCase(info.state)){//已经存在，跳转到吧详情
				
				CaoBarModel mCaobarModel=new CaoBarModel();
				mCaobarModel.caobarId=(int)info.caobarId;
				Intent intent=new Intent(getActivity(),CaoBarDetailActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putSerializable("caobarmodel", mCaobarModel);
					
				intent.putExtras(mBundle);
				startActivity(intent);
			}else if("N".equalsIgnoreCase(info.state)){//禁止的
				Intent intent = new Intent(getActivity(),InvalidRemindActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putSerializable("caobarname", info.caobarName);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			// Runs for every non-null item, whichever branch ran, so the host activity closes even
			// when no screen was opened.
			getActivity().finish();
		}
	}

	/**
	 * Call before startSearchCaobar; without it the next search is skipped.
	 */
	public void setChange() {
	    isContentChange = true;
	}
	
	public void setCreateCaobarClick(CreateCaobarClick createCaobarClick) {
		this.mCreateCaobarClick = createCaobarClick;
	}

	public void showCreateCaobar(){
		mPullToRefreshListView.setVisibility(View.GONE);
		createCaobar.setVisibility(View.VISIBLE);
	}

	/**
	 * The flag is cleared before the network check, so an attempt made with no network also uses
	 * up the change, and a retry needs another setChange.
	 */
	public void startSearchCaobar(final String barName) {
		
		if (isNeedSearch()) {
		    setNoChange();
		    
		    boolean isNetAvailable = NetWorkUtils.isNetworkAvailable(mContext);
		    if (!isNetAvailable) {        
		        pToast.configure(R.string.net_error, Toast.LENGTH_SHORT).show();
		    } else {
		    	
		    	showSearchingDialog();

				mSearchOrCreateAction.searchCaobar(barName, new OnRequestListener(){

					@Override
					public void onResponse(String url, int requestType,
							Object responseData, int statuCode,
							Request request, Map<String, String> headers) {
						
						// A null response and a response with ok false both lead to the same
						// failure toast.
						if(responseData!=null){
							SearchCaobarRes res = (SearchCaobarRes)responseData;
							Log.i(TAG, "send tucao response:" +res.toString());
							if(res.ok){
								
								final List<SearchCaobarData> data = res.data;
								
								// By the time this runs the fragment may have been removed, which
								// the isAdded check covers.
								mHandler.post(new Runnable() {
									public void run() {
										// A screen already left shows nothing.
										if (!isAdded()) {
											return;
										}
										if(data==null||data.size()==0){//没有匹配到数据
											createHint.setText(getString(R.string.create_caobar, barName));
											// onClick reads this tag back to tell the callback
											// which name to create.
											createHint.setTag(barName);
											showCreateCaobar();
										}else{
											hiddenCreateCaobar();
											// Changes the response list itself: the header becomes
											// row 0 and the hits follow, so 3 hits become 4 rows.
											data.add(0,createCarbarTitle(barName));
											mSearchCaobarResultAdapter.setData(data);
											mSearchCaobarResultAdapter.notifyDataSetChanged();
										}
									}
								});
							}else{
								mHandler.sendEmptyMessage(MSG_SEARCH_CAOBAR_FAIL);
							}
						}else{
							mHandler.sendEmptyMessage(MSG_SEARCH_CAOBAR_FAIL);
						}
						
						// Queued after the result Runnable on the same handler, so the dialog
						// closes after the list or prompt is updated, on every outcome.
						mHandler.post(new Runnable() {
							public void run() {
								closeSearchingDialog();
							}
						});
					}
				});
		    }
		}
	}

	public interface CreateCaobarClick {

		void onClick(String barName);

	}
}
