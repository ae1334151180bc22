/*
 * Shows the logged-in user's followed tucao posts as a pull-to-refresh list. Entering the page
 * loads cached follows, or requests page 1 if the cache is empty. Pull-down reloads page 1 and
 * asks for a new-post count, and pull-up fetches the next page. onResponse routes each API reply
 * by request URL to a handler, which posts its list and view changes to mHandler. The shared flags
 * isIntoPage, isLoadMore, isNativeCache and isPrompt tell those handlers whether to clear, append,
 * hide the placeholder or rewrite the cache. TucaoUpdateController pushes edits made elsewhere
 * through FollowUIObserver into the start* methods.
 */
package com.obnevel.comics.activity.caobar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.adapter.ItemClickListener;
import com.obnevel.comics.activity.caobar.adapter.TucaoAdapter;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.otheruser.UserManagerActivity;
import com.obnevel.comics.activity.tucaodetail.TucaoDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.accusation.CaobarAccusationActivity;
import com.obnevel.comics.core.api.CaoBarFollowApi;
import com.obnevel.comics.core.api.ComicNewTotalApi;
import com.obnevel.comics.core.api.ComicTucaoDetailApi;
import com.obnevel.comics.core.api.TucaoCommentApi;
import com.obnevel.comics.core.bean.FollowModel;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.obnevel.comics.core.controller.TucaoUpdateController.UpdateModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.mapping.MapFollow;
import com.obnevel.comics.core.mapping.MapTotal;
import com.obnevel.comics.nativecache.caobar.CaoBarCacheManager;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowPageFragment extends PageFragment  implements AbsListView.OnScrollListener,OnRefreshListener, ItemClickListener,OnRequestListener{
	/**
	 * Used as the page title and as the analytics page name for onPageStart and onPageEnd.
	 */
	private final String  TITLE="关注";
	private final String  TAG=FollowPageFragment.class.getSimpleName();
	PullToRefreshListView        mPullListView;
	List<TucaoModel>      mData=new ArrayList<TucaoModel>();
	TucaoAdapter         mAdapter;
	/**
	 * Page last requested, starting at 1; a pull-up advances it. Failure paths step it back but never below 1.
	 */
	int     pageIndex=1;
	/**
	 * The row last clicked in onItemClick. The delete response and startSimpleUpdate act on this
	 * index.
	 */
	private int  currentPosition;
	/**
	 * True after a pull-up, and set back to false by a pull-down. While true, responses are
	 * appended instead of replacing the list.
	 */
	boolean isLoadMore=false;
	/**
	 * True while the placeholder covers the page for a first load. The first response handler,
	 * success or failure, clears it.
	 */
	boolean   isIntoPage=false;
	Handler   mHandler;
	ExtralViewLayout  mExtralViewLayout;
	private TextView       tvUpdateCount;
	private  long      accountId;
	boolean isLogin;
	
	CaoBarFollowApi      mCaoBarFollowApi;
	private TucaoCommentApi  mTucaoCommentApi;
	private ComicNewTotalApi    mComicNewTotalApi;
	CaoBarCacheManager   mCaoBarCacheDBManager;
	private  TucaoUpdateController.UIObserver    mUIObserver;
	LinearLayout          linearUpdateCount;
	String resultStr;
	/**
	 * When true, the next successful follow response replaces the "follw" cache rows with that
	 * page.
	 */
	boolean isNativeCache=false;
	private boolean isLoaded=false;
	/**
	 * Set when a new-post count is requested on re-entry. showPrompt shows the banner only while
	 * it is true, and hanldeFollowData does not clear the list while it is true.
	 */
	boolean isPrompt=false;
	int  count = 0 ;
	
	/**
	 * Callers must notify the adapter themselves, as onRefresh does.
	 */
	final void clearData(){
		mData.clear();
		mCaoBarCacheDBManager.clearUserData("follw");
	}
	
	private void deleteTucao(TucaoModel tucaoModel){
		mTucaoCommentApi.deleteTucao(tucaoModel.tucaoId);
	}
	
	/**
	 * A non-empty cache fills the list and hides the placeholder with no network call. An empty
	 * cache requests page 1 and marks the reply to be written back to the cache.
	 */
	private void getNativeCache(){
		if(!CaoBarUtils.isLogin(getActivity())){
			notLoginUser();
		}else{
			isLogin=true;
			FollowModel cache=mCaoBarCacheDBManager.loadFollows();
			if(cache!=null&&cache.tucaoList!=null&&cache.tucaoList.size()>0){
				mData.addAll(cache.tucaoList);
				mAdapter.notifyDataSetChanged();
				mExtralViewLayout.setVisibility(View.GONE);
				isIntoPage=false;
				return;
			}else{
				mCaoBarFollowApi.requestFollowData(pageIndex, 20, PreferenceManager.getRefreshTime("follow"));
				isNativeCache=true;
			}
		}
	}
	
	private void gotoUser(TucaoModel tucaoModel){
		Intent intent = new Intent(getActivity(), UserManagerActivity.class);
		intent.putExtra("userName", tucaoModel.nick);
		intent.putExtra("accountId", tucaoModel.accountId);
		startActivity(intent);
	}
	
	/**
	 * Only an ok MapTotal reaches showPrompt. Other results are dropped silently.
	 */
	private void handleTotalPrompt(Object result){
		if(result instanceof MapTotal){
			final MapTotal response=(MapTotal)result;
			if(response.ok){
				mHandler.post(new Runnable() {								
					@Override
					public void run() {
						showPrompt(response.data.count);							
					}
				});
			}
		}
	}
	
	/**
	 * On success the row at currentPosition is removed, so the removed row is the one clicked
	 * before the delete was sent.
	 */
	private void hanldeDeleteTucao(Object result){
		if(result instanceof MapBase&&((MapBase)result).ok){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.delete_success), Toast.LENGTH_SHORT).show();
					mData.remove(currentPosition);
					mAdapter.setItems(mData);
				}
			});
		}else{
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.delete_fail), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * On failure the message depends on the result. A MapFollow that is not ok, or has no list,
	 * uses data_empty. A String result uses its own text, and a null result uses no_network.
	 */
	private void hanldeFollowData(Object result){
		if(result instanceof  MapFollow){
		   final MapFollow response=(MapFollow)result;
		   if(response.ok&&response.data!=null&&response.data.tucaoList!=null){
			 mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Unless a new-count prompt is pending, a successful response replaces the
					// list and stamps the refresh time; a load-more appends its page.
					if(!isPrompt&&!isLoadMore){
					    PreferenceManager.setRefreshTime("follow", System.currentTimeMillis());
						mData.clear();
						setPullTime();
					}
					mData.addAll(response.data.tucaoList);
					mAdapter.setItems(mData);
					mPullListView.onRefreshComplete();
					if(isIntoPage){
						isIntoPage=false;
						mExtralViewLayout.setVisibility(View.GONE);
					}
					
					// The cache then holds only this page, e.g. the 20 items of page 1.
					if(isNativeCache){
						isNativeCache=false;
						if(response.data!=null&&response.data.tucaoList!=null){
							if(mCaoBarCacheDBManager.countCaoBars("follw")>0){
								mCaoBarCacheDBManager.clearUserData("follw");
							}
							for(TucaoModel tempModel:response.data.tucaoList){
								mCaoBarCacheDBManager.saveTucao(tempModel);
							}
						}
					}
				}
			});
			 return;
		   }else{
			   resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.data_empty);
		   }
		}
		if(result instanceof String){
			resultStr = result.toString();
		}
		if(result==null){
			resultStr = CaoBarUtils.getStringById(R.string.no_network);
		}
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mPullListView.onRefreshComplete();
				if(isIntoPage){
					isIntoPage=false;
					mExtralViewLayout.setLoading(false);
					mExtralViewLayout.getButton().setVisibility(View.GONE);
					mExtralViewLayout.getTextView().setText("网络错误，点击重新加载");
				}else{
					Toast.makeText(getActivity(), resultStr, Toast.LENGTH_SHORT).show();
				}
				// This undoes a failed pull-up, e.g. page 2 goes back to 1, so the next pull-up
				// asks for page 2 again. It never goes below 1.
				if(pageIndex>1){
					pageIndex--;
				}
			}
		});
	}
	
	/**
	 * Must run before initUI, because the placeholder listener and the refresh callbacks use these
	 * APIs and the handler. The observer registered here is removed in onDestroy.
	 */
	private void initBase(){
		mHandler  = new Handler();
		accountId = PreferenceManager.getUserID();
		mCaoBarFollowApi=new CaoBarFollowApi(this);
		mTucaoCommentApi = new TucaoCommentApi(this);
		mComicNewTotalApi = new ComicNewTotalApi();
		mCaoBarCacheDBManager = CaoBarCacheManager.getInstance(getActivity());
		mUIObserver = new FollowUIObserver(this);
		TucaoUpdateController.getInstance().addObserver(mUIObserver);
	}
	
	private void initUI(View view){
		mPullListView=(PullToRefreshListView)view.findViewById(R.id.focus_pull_lv);
		setPullTime();
		ListView lv=mPullListView.getRefreshableView();
		// The adapter wraps mData itself, so changes to mData show after a notify call.
		mAdapter=new TucaoAdapter(getActivity(), mData);
		mAdapter.setListener(this);
		lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
		lv.setDividerHeight(ImageUtils.dpToPx(10));
		lv.setAdapter(mAdapter);
		mPullListView.setOnRefreshListener(this);
		mPullListView.setOnScrollListener(this);
		mExtralViewLayout = (ExtralViewLayout) view.findViewById(R.id.extral_viewgroup);
		mExtralViewLayout.getButton().setOnClickListener(new FollowEmptyClickListener(this));
		// The placeholder starts in its loading state until onIntoPage decides between cache,
		// network and login prompt.
		mExtralViewLayout.setLoading(true);
		linearUpdateCount = (LinearLayout) view.findViewById(R.id.linear_update_count);
		tvUpdateCount = (TextView) view.findViewById(R.id.tv_update_count);
	}
	
	/**
	 * Turns the placeholder into a login prompt. Its button then opens sign-in through
	 * FollowEmptyClickListener because isLogin is false.
	 */
	private void notLoginUser(){
		isLogin=false;
		mExtralViewLayout.setLoading(false);
		mExtralViewLayout.getTextView().setText(CaoBarUtils.getStringById(R.string.login_in_hint));
		mExtralViewLayout.getButton().setText(CaoBarUtils.getStringById(R.string.login));
		CaoBarUtils.showView(mExtralViewLayout);
	}
	
	/**
	 * Shows the stored "follow" refresh time in the pull header. hanldeFollowData stamps the time
	 * before calling this, so after a reload the header shows that moment.
	 */
	final void setPullTime(){
		String pullTime=String.format(getActivity().getResources().getString(R.string.pull_to_refresh_pull_time), CaoBarUtils.formatClockTime(PreferenceManager.getRefreshTime("follow")));
		mPullListView.setPullTime(pullTime);
		mPullListView.setPullTimeData();		
	}
	
	@Override
	public  void onCreate(Bundle savedInstanceState){		
		super.onCreate(savedInstanceState);
		// The shared controller model is set up here, before initBase registers its observer.
		TucaoUpdateController.getInstance().initModel(ComicsApplication.getAppContext());
	}
	
	@Override
	public View onCreatePage(LayoutInflater layoutInflater, ViewGroup container) {
		View mMainView=layoutInflater.inflate(R.layout.page_caobar_sub_follow_fragment, null);
		initBase();
		initUI(mMainView);
		return mMainView;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		TucaoUpdateController.getInstance().deleteObserver(mUIObserver);	
	}
	
	
	@Override
	public void onIntoPage() {
		Log.v(TAG, "onIntoPage");
		// An empty list means a first entry, so the placeholder stays up until data or an error
		// arrives.
		if (mData == null || mData.size() == 0) {
			isIntoPage = true;
			getNativeCache();
		} else {
			mExtralViewLayout.setVisibility(View.GONE);
			// Coming back to a shown feed asks how many posts are new, for the banner.
			totalNewTucao();
		}
	    MobclickAgent.onPageStart(TITLE);
	}


	@Override
	public void onItemClick(View view, int position, boolean isHomePage) {
		// Stored before dispatch because the delete reply comes back later and uses this index.
		currentPosition = position;
		TucaoModel tucaoModel = mData.get(position);
		switch(view.getId()){
		case R.id.caobar_user_layout:
			gotoUser(tucaoModel);
			break;
		case R.id.caobar_count_text:
		case R.id.goto_tucao_comment_btn:
			toTucaoDetail(tucaoModel, isHomePage, view.getId());
			break;
	    case R.id.goto_tucao_accusation_btn:
	    	toAccusation(tucaoModel);
	    	break;
	    case R.id.delete_tucao_btn:
	    	deleteTucao(tucaoModel);
	    	break;
		}
	}


	@Override
	public void onLeavePage() {
		Log.v(TAG, "onLeavePage");
		MobclickAgent.onPageEnd(TITLE);
	}

	@Override
	public void onPause(){
		super.onPause();
		// Analytics start and end are recorded only when this page is the one currently shown.
		if(isCurrentPage(this)){
	     Log.v(TAG, "onPause");
	     MobclickAgent.onPageEnd(TITLE);
		}
	}
	
	/**
	 * A count of 3 shows "3条新吐槽". A count of 0 or less leaves the banner as it is. After a
	 * pull-down isPrompt is false, so the text is updated but the banner is not shown.
	 */
	final void showPrompt(int count){
		this.count = count;
		if(count > 0){
			tvUpdateCount.setText(new StringBuilder().append(count).append("条新吐槽").toString());
		    linearUpdateCount.setBackgroundResource(R.drawable.img_update_ok);
		    if(isPrompt){
		    	isPrompt = false;
		    	showUpdateLayout();
		    }
		}
	}
	
	private void showUpdateLayout(){
		// Removing the pending hide first restarts the 3-second timer when the banner is shown
		// again.
		mHandler.removeCallbacks(updateCountRun);
		linearUpdateCount.setVisibility(View.VISIBLE);
		mHandler.postDelayed(updateCountRun, 3000);
	}
	
	
	/**
	 * Dispatches on the exact request URL. Replies for any other URL are ignored.
	 */
	@Override
	public void onResponse(String urlString, int statusCode, Object result,int id, Request request, Map<String, String> requestHeader) {
		if("http://api.app.example/manhuaserver/app/caobar/followInfo".equals(urlString)){
			hanldeFollowData(result);
		}else if("http://server.manhua.example/manhuaserver/app/caobar/deleteTucao".equals(urlString)){
			hanldeDeleteTucao(result);
		}else if("http://api.app.example/manhuaserver/app/caobar/countNewFollow".equals(urlString)){
			handleTotalPrompt(result);
		}
	
	}

	@Override
	public void onResume(){
		super.onResume();
		if(isCurrentPage(this)){
		Log.v(TAG, "onResume");
		MobclickAgent.onPageStart(TITLE);
		// The first load is still pending, for example when the user comes back from the sign-in
		// screen opened by the placeholder, so the load is tried again.
		if (isIntoPage) {
			getNativeCache();
		}
		}
	}

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}
	
	/**
	 * Triggered by the controller: clears the list and reloads page 1. Nothing happens without a
	 * network.
	 */
	final void startUpdate(){
		 if(NetWorkUtils.isNetworkAvailable(getActivity())){
			if(mData!=null&&mData.size()>0){
				mData.clear();
				mAdapter.notifyDataSetChanged();
			}
			pageIndex=1;
			mCaoBarFollowApi.requestFollowData(pageIndex, 20, PreferenceManager.getRefreshTime("follow"));
		 }
	}

	protected void startSimpleUpdate(){
		if(NetWorkUtils.isNetworkAvailable(getActivity())){
			if(mData!=null&&mData.size()>0){
				TucaoModel tucaoModel = mData.get(currentPosition);
				// Fetches the clicked row's detail with the arguments 1 and 5. CommentSyncRunnable
				// later replaces that row's comments.
				new ComicTucaoDetailApi(new TucaoDetailRequestListener(this, tucaoModel)).requestTucaoInfo(tucaoModel.tucaoId, 1, 5);
			}
		}else{
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Searches every post with a matching tucaoId, and the last matching comment wins. The cache
	 * key joins accountId and createDate as text, e.g. 12 and 345 give "12345".
	 */
	protected void startDeleteComment(UpdateModel updateModel){
		int tucaoPosition = -1;
		int commentPosition = -1;
		for(int i = 0; i < mData.size(); i++){
			TucaoModel tucaoModel = mData.get(i);
			if(tucaoModel.tucaoId == updateModel.tucaoId){
				for(int j = 0; j < tucaoModel.comments.size(); j++){
					if(tucaoModel.comments.get(j).commentId == updateModel.commentId){
						tucaoPosition = i;
						commentPosition = j;
					}
				}
			}
			if(tucaoPosition != -1 && commentPosition != -1){
				break;
			}
		}
		if(tucaoPosition != -1 && commentPosition != -1){
			
			TucaoModel tucaoModel = mData.get(tucaoPosition);
			String userId = String.valueOf(tucaoModel.accountId) + String.valueOf(tucaoModel.createDate);
			mCaoBarCacheDBManager.deleteComments(userId, tucaoModel.comments.get(commentPosition).commentId);
			mData.get(tucaoPosition).comments.remove(commentPosition);
			mAdapter.setItems(mData);
		}
		
	}
	
	/**
	 * Only the first post with a matching tucaoId is removed, from both the cache and the list.
	 */
	protected void startDeleteTucao(UpdateModel updateModel){
		int tucaoPosition = -1;
		for(int i = 0; i < mData.size(); i++){
			TucaoModel tucaoModel = mData.get(i);
			if(tucaoModel.tucaoId == updateModel.tucaoId){
				tucaoPosition = i;
				break;
			}
		}
		if(tucaoPosition != -1){
			TucaoModel tucaoModel = mData.get(tucaoPosition);
			mCaoBarCacheDBManager.deleteFollow("follw", tucaoModel.tucaoId);
			mData.remove(tucaoPosition);
			mAdapter.setItems(mData);
		}
		
	}
	
	protected void showNoData(){
		mExtralViewLayout.setVisibility(View.VISIBLE);
		mExtralViewLayout.setLoading(false);
		mExtralViewLayout.getButton().setVisibility(View.GONE);
		mExtralViewLayout.getTextView().setText(CaoBarUtils.getStringById(R.string.no_follow_caobar));
	}
	
	private void toAccusation(TucaoModel tucaoModel){
		if(!CaoBarUtils.isLogin(getActivity())){
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.accusation_no_login), Toast.LENGTH_SHORT).show();
		}else{
			// A post whose state is "N" cannot be reported again.
			if("N".equals(tucaoModel.state)){
				Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.no_longer_accusation), Toast.LENGTH_SHORT).show();
				
				return;
			}
			Intent intent = new Intent(getActivity(), CaobarAccusationActivity.class);
			intent.putExtra("tucaoId", tucaoModel.tucaoId);
			intent.putExtra("caobarId", tucaoModel.caobar.caobarId);
			intent.putExtra("toaccountId", tucaoModel.accountId);
			intent.putExtra("type", 3);
			startActivity(intent);
		}
		
	}
	
	/**
	 * isHomePage from the click is passed on as the isEdit flag.
	 */
	private void toTucaoDetail(TucaoModel tucaoModel, boolean isEdit, int viewId){
		// the comment count can be opened without login
		if(viewId != R.id.caobar_count_text && !CaoBarUtils.isLogin(getActivity())){
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.tucao_no_login), Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent(getActivity(), TucaoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TucaoDetail", tucaoModel);
			bundle.putInt("accountId", tucaoModel.accountId);
			bundle.putBoolean("isEdit", isEdit);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private void totalNewTucao(){
		// The count request is skipped when accountId is -1 or 0, so no banner appears for those
		// values.
		if(accountId != -1 && accountId != 0){
			isPrompt = true;
			mComicNewTotalApi.requestFollowTotal(PreferenceManager.getRefreshTime("follow"), accountId,this);
		}
	}
	
	@Override
	public void onRefresh() {
		if(NetWorkUtils.isNetworkAvailable(getActivity())){
			if(!CaoBarUtils.isLogin(getActivity())){
				notLoginUser();
				clearData();
				mAdapter.notifyDataSetChanged();
				mPullListView.onRefreshComplete();
			}else{
				// Mode 0x1 restarts at page 1, stamps the header and asks for a count without the
				// banner. Mode 0x2 fetches the next page and passes 0 as the refresh time.
				if(mPullListView.getCurrentRefreshMode() == 0x1){
					setPullTime();
			    	isLoadMore=false;
			    	isPrompt=false;
				    pageIndex=1;
				    isNativeCache=true;
				    mComicNewTotalApi.requestFollowTotal(PreferenceManager.getRefreshTime("follow"), accountId,this);
					mCaoBarFollowApi.requestFollowData(pageIndex, 20, PreferenceManager.getRefreshTime("follow"));
				}else if(mPullListView.getCurrentRefreshMode() == 0x2){
					isLoadMore = true;
					pageIndex++;
					mCaoBarFollowApi.requestFollowData(pageIndex, 20,0);
				}
			}
		}else{
		   mExtralViewLayout.setVisibility(View.GONE);
		   mPullListView.onRefreshComplete();
	       Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.net_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shared instance, so that showUpdateLayout can cancel a pending hide before it posts a new
	 * one.
	 */
	Runnable updateCountRun = new HideUpdateCountRunnable(this);
	
	@Override
	public void changeTitle(String titile) {
		
	}

	@Override
	public void resetTitle() {
		
	}

	@Override
	public void backupActionBarConfig(ActionBarConfig config) {
		
	}

	@Override
	public ActionBarConfig restoreActionBarConfig() {
		return null;
	}

	@Override
	public String getPageTitle() {
		return TITLE;
	}

	@Override
	public ActionBarConfig getActionBarConfig() {
		return null;
	}
}
