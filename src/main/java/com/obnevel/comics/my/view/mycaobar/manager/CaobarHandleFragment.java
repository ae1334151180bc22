/*
 * Lists pending management messages for one caobar page by page and lets the user ignore, delete,
 * agree or refuse each one. Replies arrive in onResponse and are routed by request URL to a
 * handler method. That handler posts one of this package's runnables to the Handler, and the
 * runnable then updates msgList, the adapter, extralView and handledCount. onItemAction records
 * the selected message and action type, and the confirm dialog's right button calls performAction.
 * The matching result runnable later removes the message, and returnResult reports handledCount to
 * the caller.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgModel;
import com.obnevel.comics.my.view.mycaobar.MyCaobarActivtiy;
import com.obnevel.comics.my.view.mycaobar.manager.adapter.CaobarHandleAdapter;
import com.obnevel.comics.my.view.mycaobar.manager.adapter.ItemActionListener;
import com.obnevel.comics.my.view.mycaobar.manager.request.CaobarMsgRequest;
import com.obnevel.comics.my.view.mycaobar.manager.bean.CaobarHandleMsgRes;
import com.obnevel.comics.my.view.mycaobar.manager.bean.MapResult;
import com.obnevel.comics.widget.ActionDialog;
import com.obnevel.comics.widget.CommonDialog;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CaobarHandleFragment extends Fragment implements AbsListView.OnScrollListener, OnRequestListener, ItemActionListener {
	
	/**
	 * Placeholder view: ShowMsgsRunnable hides it when messages arrive, and the other runnables
	 * reuse it for the no-messages or error text.
	 */
	ExtralViewLayout extralView;
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerPrompt;
	
	private ListView listView;
	CaobarHandleAdapter adapter;
	
	/**
	 * Created lazily by showProgress and reused; it is not cancelable, so only hideProgress closes
	 * it.
	 */
	private ActionDialog progressDialog;
	/**
	 * Created in onCreateView; the result handlers post runnables through it rather than touching
	 * views from onResponse directly.
	 */
	private Handler handler;
	private CaobarMsgRequest informRequester;
	
	/**
	 * Values stored in actionType; its initial 0 matches none of them.
	 */
	private final int ignoreAction = 1, deleteAction = 2, agreeAction = 3, refuseAction = 4;
	List<CaobarMsgModel> msgList = new ArrayList<CaobarMsgModel>();
	/**
	 * Set by onItemAction before the dialog opens; result runnables read it to decide which
	 * message to remove.
	 */
	CaobarMsgModel selectedMsg;
	
	/**
	 * pageNum starts at 1 and grows as the user scrolls; a page that fails goes back. caobarId is -1
	 * when the intent lacks the extra.
	 */
	private int pageNum = 1, actionType = 0, caobarId;
	/**
	 * Messages removed after successful actions; removeSameMsgs can add several for one action.
	 */
	int handledCount = 0;
	/**
	 * Stops onScroll from sending a second page request until handleListResult clears it.
	 */
	private boolean loading = false;
	/**
	 * True only when the last page came back full with 20 items; set by ShowMsgsRunnable.
	 */
	boolean hasMore = false;
	/**
	 * Text ShowErrorRunnable shows; handleListResult writes it just before posting that runnable.
	 */
	String errorMessage;
	
	/**
	 * Shows the progress dialog and posts msgId to the endpoint for the current actionType. Agree
	 * is sent with postMessageResult, and its reply is routed to handleApplyResult; the other
	 * three use postMessageAction and are routed to handleActionResult.
	 */
	void performAction(int msgId) {
		
		showProgress();
		
		if (actionType == ignoreAction) {
			informRequester.postMessageAction(msgId, "http://server.example/manhuaserver/app/account/informIgnore");
		} else if(actionType == deleteAction) {
			informRequester.postMessageAction(msgId, "http://server.example/manhuaserver/app/account/informDelete");
		} else if(actionType == agreeAction) {
			informRequester.postMessageResult(msgId, "http://server.example/manhuaserver/app/account/agreeApplyAdmin");
		} else if(actionType == refuseAction) {
			informRequester.postMessageAction(msgId, "http://server.example/manhuaserver/app/account/ignoreApplyAdmin");
		}
	}
	
	/**
	 * Builds a dialog that does not close on outside touch; its listener dismisses on the left
	 * button and runs actionCode through performAction on the right. The prompt is set at size 12
	 * only when showPrompt is true, which here is the delete case.
	 */
	private void showConfirmDialog(int actionCode, String title, String leftText, String rightText, String prompt, boolean showPrompt) {
        final CommonDialog dialog = new CommonDialog(getActivity(), R.style.common_dialog_dim_black);
        dialog.setCanceledOnTouchOutside(false);
		if(!TextUtils.isEmpty(title)) {
			dialog.setMessage(title);
		}
		if(!TextUtils.isEmpty(title)) {
			dialog.setRightText(rightText);
		}
		if(!TextUtils.isEmpty(title)) {
			dialog.setLeftText(leftText);
		}
        if(showPrompt) {
        	dialog.setPromptText(prompt);
    		dialog.setPromptSize(12.0F);
    		dialog.showPrompt();
        }
        
        dialog.setClickListener(new ConfirmDialogListener(this, actionCode));
        
        dialog.show();
	}
	
	/**
	 * Uses the adapter, so initHelpers must run first; the footer is inflated here but attached
	 * only when updateFooter runs after a page arrives.
	 */
	private void initViews(View view) {
		extralView = (ExtralViewLayout) view.findViewById(R.id.extralViewLayout);
		
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.tucaodetail_listview_footerview, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.tucaodetail_progress);
		footerPrompt = (TextView) footerView.findViewById(R.id.tucaodetail_prompt_tv);
		
		listView = (ListView) view.findViewById(R.id.listview);
		// Starts the adapter with no list; ShowMsgsRunnable later hands it msgList.
		adapter.setMsgList((List) null);
		adapter.setClickListener(this);
		
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}
	
	/**
	 * A non-empty page is posted to ShowMsgsRunnable and returns early. An empty page, a String
	 * error or a null result sets errorMessage, steps pageNum back and posts ShowErrorRunnable;
	 * null gets the no-network text.
	 */
	private void handleListResult(Object result) {
		
		// Cleared for every reply, so a failed page does not block later scroll loads.
		loading = false;
		
		if (result instanceof CaobarHandleMsgRes) {
			CaobarHandleMsgRes msgRes = (CaobarHandleMsgRes) result;
			if (msgRes.data != null && msgRes.data.content != null 
					&& msgRes.data.content.size() > 0) {
				
				handler.post(new ShowMsgsRunnable(this, msgRes));
				return;
				
			} else {
				// Reached when data or content is null or the page has no items.
				errorMessage = CaoBarUtils.getStringById(R.string.no_caobar_manager_info);
			}
		}
		
		if(result instanceof String) {
			errorMessage = result.toString();
		}
		
		if(result == null) {
			errorMessage = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
		}
		
		// The page that did not arrive is requested again on the next scroll.
		if (pageNum > 1) {
			// E.g. a failed page 3 sets pageNum to 2, and onScroll's increment asks for 3 again;
			// page 1 stays 1, and onResume reloads it while the list is empty.
			pageNum--;
		}
		
		handler.post(new ShowErrorRunnable(this));
	}
	
	/**
	 * Any ok MapBase counts as success; requestUrl is passed on because HandleSuccessRunnable
	 * treats refuse differently from ignore and delete.
	 */
	private void handleActionResult(Object result, String requestUrl) {
		
		if(result instanceof MapBase && ((MapBase)result).ok) {
			
			handler.post(new HandleSuccessRunnable(this, requestUrl));
		} else {
			
			handler.post(new HandleFailRunnable(this));
		}
	}
	
	/**
	 * Only an ok MapResult reaches ApplyResultRunnable, which still checks its data for null.
	 */
	private void handleApplyResult(Object result) {
		
		if(result instanceof MapResult && ((MapResult)result).ok) {
			handler.post(new ApplyResultRunnable(this, (MapResult) result));
		} else {
			handler.post(new ApplyFailRunnable(this));
		}
	}
	
	/**
	 * caobarId becomes -1 when the extra is absent; if reading the intent throws, the activity is
	 * finished.
	 */
	private void readCaobarId() {
		try {
			Intent intent = getActivity().getIntent();
			caobarId = intent.getIntExtra("caobarId", -1);
		} catch (Exception e) {
			getActivity().finish();
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the adapter, the Handler and the requester, which is given this fragment as its
	 * listener.
	 */
	private void initHelpers() {
		adapter = new CaobarHandleAdapter(getActivity());
		
		handler = new Handler();
		informRequester = new CaobarMsgRequest(this);
	}
	
	/**
	 * Asks for page pageNum of 20; ShowMsgsRunnable uses the same 20 to decide hasMore.
	 */
	private void loadMessages() {
		informRequester.requestCaobarMessages(caobarId, pageNum, 20);
	}
	
	/**
	 * Removes the footer before adding it, so repeated calls keep one footer; with hasMore false
	 * it shows the no-more text without a spinner.
	 */
	final void updateFooter() {
		if(listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
		if(!hasMore) {
			footerProgress.setVisibility(View.GONE);
			footerPrompt.setText(CaoBarUtils.getStringById(R.string.no_more));
		} else {
			footerProgress.setVisibility(View.VISIBLE);
			footerPrompt.setText(CaoBarUtils.getStringById(R.string.loading));
		}
		listView.addFooterView(footerView);
	}
	
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ActionDialog(getActivity(), R.style.common_dialog_dim);
			progressDialog.setMessage(getActivity().getString(R.string.tucao_sending));
	        progressDialog.setCancelable(false);
			progressDialog.show();
		} else {
			progressDialog.show();
		}
	}
	
	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
	
	// Removes every message about the same tucao or comment as the selected one
	protected void removeSameMsgs() {
		// Matches are collected and removed after the loop, since msgList is being iterated. Tucao
		// messages match on tucaoId alone; comment messages need both tucaoId and commentId. The
		// selected message matches itself and is counted too, so three messages on tucao 7 add 3
		// to handledCount. selectedMsg must be non-null, which HandleSuccessRunnable checks before
		// calling.
		List<CaobarMsgModel> models = new ArrayList<CaobarMsgModel>();
		Iterator<CaobarMsgModel> iterator = msgList.iterator();
		
		while(iterator.hasNext()) {
			CaobarMsgModel msgModel = iterator.next();
			if(msgModel.tucaovo != null && selectedMsg.tucaovo != null) {
				if(msgModel.tucaovo.tucaoId == selectedMsg.tucaovo.tucaoId) {
					handledCount++;
					models.add(msgModel);
				}
			} else if(msgModel.commentvo != null && selectedMsg.commentvo != null){
				if(msgModel.commentvo.tucaoId == selectedMsg.commentvo.tucaoId 
						&& msgModel.commentvo.commentId == selectedMsg.commentvo.commentId) {
					models.add(msgModel);
					handledCount++;
				}
			}
		}
		msgList.removeAll(models);
	}
	
	
	@Override
	public void onItemAction(View v, int id, final CaobarMsgModel model) {
		selectedMsg = model;
		
		switch (v.getId()) {
		case R.id.msg_handle_ignore:
			actionType = ignoreAction;
			showConfirmDialog(model.messageId, CaoBarUtils.getStringById(R.string.ignore_accusation), 
					CaoBarUtils.getStringById(R.string.cancle),
					CaoBarUtils.getStringById(R.string.ignore), null, false);
			break;
			
		case R.id.msg_handle_delete:
			actionType = deleteAction;
			showConfirmDialog(model.messageId, CaoBarUtils.getStringById(R.string.delete_accusation), 
					CaoBarUtils.getStringById(R.string.cancle),
					CaoBarUtils.getStringById(R.string.btn_text_delete),
					CaoBarUtils.getStringById(R.string.delete_accusation_prompt),
					true);
			break;
			
		case R.id.msg_handle_agree:
			actionType = agreeAction;
			showConfirmDialog(model.messageId, CaoBarUtils.getStringById(R.string.agree_accusation), 
					CaoBarUtils.getStringById(R.string.cancle),
					CaoBarUtils.getStringById(R.string.agree), null, false);
			break;
			
		case R.id.msg_handle_refuse:
			actionType = refuseAction;
			showConfirmDialog(model.messageId, CaoBarUtils.getStringById(R.string.refuse_accusation), 
					CaoBarUtils.getStringById(R.string.cancle),
					CaoBarUtils.getStringById(R.string.refuse), null, false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns handledCount as handleNum with RESULT_OK and finishes; the activity's back key and
	 * action bar both end the screen here.
	 */
	public void returnResult() {
		Intent intent = new Intent(getActivity(), MyCaobarActivtiy.class);
		intent.putExtra("handleNum", handledCount);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// caobarId and the helpers are set up before initViews needs the adapter; the first load
		// waits for onResume.
		View view = inflater.inflate(R.layout.caobar_handle_fragment, null);
		
		readCaobarId();
		initHelpers();
		
		initViews(view);
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Ends the analytics page timing started in onResume under the same page name.
		MobclickAgent.onPageEnd("我的槽吧-管理");
	}
	
	@Override
	public void onResponse(String requestUrl, int responseCode,
			Object result, int bytesRead, Request request,
			Map<String, String> headers) {
		
		// Dispatches by exact request URL; replies from any other URL are ignored.
		if("http://server.comics.example/manhuaserver/app/account/myInformList".equals(requestUrl)) {
			handleListResult(result);
		} else if("http://server.example/manhuaserver/app/account/informDelete".equals(requestUrl) 
				|| "http://server.example/manhuaserver/app/account/informIgnore".equals(requestUrl)
				|| "http://server.example/manhuaserver/app/account/ignoreApplyAdmin".equals(requestUrl)) {
			handleActionResult(result, requestUrl);
		} else if("http://server.example/manhuaserver/app/account/agreeApplyAdmin".equals(requestUrl)) {
			handleApplyResult(result);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("我的槽吧-管理");
		
		// Loads only while the list is empty, so returning to the screen does not refetch loaded
		// messages.
		if(msgList == null || msgList.size() == 0) {
			loadMessages();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Load the next page once the last row is fully shown
		if (totalItemCount > 1 && totalItemCount == (firstVisibleItem + visibleItemCount) 
				&& (listView.getChildAt(listView.getChildCount() - 1).getBottom() + ImageUtils.dpToPx(10)) == listView.getBottom()) {
			// The check above needs the last child's bottom plus 10dp to equal the list's bottom
			// exactly. pageNum is raised before the request, and handleListResult lowers it again
			// if the page fails.
			if (hasMore && !loading) {
				loading = true;
				pageNum++;
				loadMessages();
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
