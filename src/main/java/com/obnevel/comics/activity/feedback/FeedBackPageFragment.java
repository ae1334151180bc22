/*
 * Shows the user's feedback history in a pull-to-refresh list and lets the user send new feedback
 * or resend an entry. Saved entries come from a local database through updateView, which queries
 * on the calling thread and posts the adapter update to the UI thread. A network list request then
 * arrives in onResponse, which merges each entry into the database and redraws. Sending and
 * resending run in background tasks whose listeners store the outcome as state 1 or 2 before
 * redrawing. Dialogs are dismissed through runnables posted to the UI thread, and nothing is
 * posted once the fragment has no activity.
 */
package com.obnevel.comics.activity.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.StringUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.base.widget.RefreshListener;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.feedback.action.FeedbackAction;
import com.obnevel.comics.feedback.bean.FeedbackData;
import com.obnevel.comics.feedback.bean.FeedbackInfo;
import com.obnevel.comics.feedback.bean.FeedbackRes;
import com.obnevel.comics.feedback.db.FeedbackDBManager;
import com.obnevel.comics.feedback.model.FeedBackAdapter;
import com.obnevel.comics.widget.ActionDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.wdq.sdfknvbhg.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FeedBackPageFragment extends PageFragment implements OnRequestListener, RefreshListener,
		FeedBackAdapter.FeedbackClick, Conversation.SyncListener {
	public static final String TAG = FeedBackPageFragment.class.getSimpleName();

	//意见反馈
    private static final String TITLE = "意见反馈";

	private static final String KEY_UMENG_CONTACT_INFO_PLAIN_TEXT = "userId";
	
	private static final int PAGESIZE = 100;
	
	/**
	 * The text box the user writes feedback into. sendMessage reads and clears it, and onLeavePage
	 * also clears it.
	 */
	private EditText mContactInfoEdit;
	private FeedbackAgent mAgent;
	
	private Conversation mConversation;

	private Dialog mDialog;
	
	PullListView mListView;				//意见反馈数据列表
	
	FeedbackDBManager mFeedbackDBManager;		//数据库操作对象
	
	FeedBackAdapter mFeedBackAdapter;			//意见反馈数据适配器
	
	FeedbackAction mFeedbackAction;				//意见反馈业务逻辑操作对象
	
	/**
	 * Progress dialog shown while sending. Each showDialog call replaces it with a new instance,
	 * and DismissProgressRunnable reads it at run time.
	 */
	ActionDialog dialogProgress;
    /**
     * Shown by firstLoadFeedback and dismissed by hiddenLoadDialog once a list response has been
     * handled.
     */
    private ActionDialog loaddialog;
	
	@Override  
    public void onHiddenChanged(boolean hidden) {  
        super.onHiddenChanged(hidden);  
        Log.v(TAG ,"onHiddenChanged");
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.v(TAG ,"onAttach");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.v(TAG ,"onDetach");
	}
	
	@Override
	public void onIntoPage() {
		Log.v(TAG ,"onIntoPage");
		// Reports the page start under TITLE, and onLeavePage reports the matching end.
		MobclickAgent.onPageStart(TITLE);
	}
	
	@Override
	public void onLeavePage() {
		Log.v(TAG ,"onLeavePage");
		MobclickAgent.onPageEnd(TITLE);
		mContactInfoEdit.setText("");
	}
	
	
	/**
	 * With this constructor mActionBarConfig stays null, so getActionBarConfig returns null.
	 */
	public FeedBackPageFragment() {
	}
	
	/**
	 * Builds the action bar: the title in the centre and a visible right item labelled with the
	 * send text, both on transparent backgrounds.
	 */
	public FeedBackPageFragment(Object... parameter) {
		super(parameter);
		mActionBarConfig = ActionBarView.getDefaultBarConfig();
    	mActionBarConfig.centerConfig.text = ComicsApplication.getAppContext().getResources().getString(R.string.feedback_title);
    	mActionBarConfig.centerConfig.backgoundId = android.R.color.transparent;
    	mActionBarConfig.rightConfig.text = ComicsApplication.getAppContext().getResources().getString(R.string.send);
    	mActionBarConfig.rightConfig.visibility = View.VISIBLE;
    	mActionBarConfig.rightConfig.backgoundId = android.R.color.transparent;
    }

	
	
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
		// Inflated without a parent, so full-size layout params are set by hand on the next line.
		View rootView = inflater.inflate(R.layout.fb_activity_conversation, null);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		initBase(rootView);
		
		// Must run after initBase, because the load task uses the database manager, adapter and
		// action created there.
		firstLoadFeedback();

		return rootView;  
    }

	//初始化内容
	protected void initBase(View view) {
		// Any exception here is swallowed, leaving mAgent and mConversation null while the rest of
		// the page still sets up.
		try{
			mAgent = new FeedbackAgent(getActivity());
			
			mConversation = mAgent.getDefaultConversation();
		}catch(Exception e){}

		mContactInfoEdit = (EditText)view.findViewById(R.id.fb_reply_content);

		mListView = (PullListView)view.findViewById(R.id.feedback_lsitview);
		mListView.requestFocus();
		mFeedbackDBManager = FeedbackDBManager.getInstance(getActivity());
		mFeedBackAdapter = new FeedBackAdapter(getActivity());
		mFeedBackAdapter.setOnItemClick(this);
		mListView.setAdapter(mFeedBackAdapter);
		mListView.setMode(2);
		mListView.setOnRefreshListener(this);
		// This fragment is passed in as the request listener for the action.
		mFeedbackAction = new FeedbackAction(getActivity(), this);
	}


	/**
	 * Opens a dialog for the clicked entry. Its resend button starts ResendClickListener for the
	 * same position, and its cancel button only closes the dialog. A failure while building the
	 * dialog is printed and leaves the dialog unwired.
	 */
	@Override
	public void onClick(View view, int position) {
		try{
		View conentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fb_resend_dialog, null);
		Dialog dialog = new Dialog(getActivity(), R.style.FeedBackAlertDialog);
		dialog.setContentView(conentView);
		dialog.setCancelable(true);
		dialog.setTitle(null);
		dialog.show();
		Button ok = ((Button) conentView.findViewById(R.id.fb_resend));
		Button cancel = ((Button) conentView.findViewById(R.id.fb_cancel));
		ok.setOnClickListener(new ResendClickListener(this, dialog, position));
		cancel.setOnClickListener(new CancelClickListener(this, dialog));
		}catch(Exception e){e.printStackTrace();}
	}
	
	private void firstLoadFeedback() {
		// The load dialog goes up first and stays until RefreshListRunnable hides it after a list
		// response.
		showLoadDialog();
		loadAllSavedFeedback();
	}
	
	private void loadAllSavedFeedback() {
		new LoadSavedFeedbackTask(this).execute();
		
	}

	private void loadMoreFeedback() {
		new LoadMoreFeedbackTask(this).execute();
	}

	@Override
	public void onRefresh() {
		loadMoreFeedback();
	}
	
	/**
	 * Posts to the UI thread so the list and dialog are changed there, whichever thread calls
	 * this.
	 */
	private void refreshComp() {
		Activity activity = getActivity(); 
		if (activity != null) {
			activity.runOnUiThread(new RefreshListRunnable(this));
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports the analytics start or end only while this fragment is the current page.
		if (isCurrentPage(this)) {
			MobclickAgent.onPageStart(TITLE);
		}
	}
	

	@Override
	public void onPause() {
		super.onPause(); 
		if (isCurrentPage(this)) {
			MobclickAgent.onPageEnd(TITLE);
		}
		try{
			mContactInfoEdit.requestFocus();
			CommonUtils.hideSoftInput(getActivity(), mContactInfoEdit);
		}catch(Exception e){}    
	}
	
	@Override
	public void initPage() {
		// Shows the keyboard only on the first call. mPageState moves from 0 or below to 1, so
		// later calls skip this block.
		if(mPageState <= 0)
		{
			mPageState = 1;
			
			//显示键盘
			try{
			
			mContactInfoEdit.requestFocus();
			CommonUtils.showSoftInput(getActivity(), mContactInfoEdit);}catch(Exception e){}
		}
	}
	
	@Override  
    public void onDestroy() {  
        super.onDestroy();  
    }

	@Override
	public void backupActionBarConfig(ActionBarConfig actionBarConfig) { 

	}

	@Override
	public void resetTitle() {

	}

	@Override
	public ActionBarConfig restoreActionBarConfig() {
		return null;
	}
	
	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		Log.v(TAG ,"onActionBarTouchEvent()");
		// Item type 1 sends the feedback and consumes the touch; every other type is handed to the
		// base class.
		boolean resultFalg = true;
		switch (item.type) {
		case 1:
			sendMessage();
			break;
		default:
			resultFalg = super.onActionBarTouchEvent(item);
			break;
		}
		return resultFalg;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}

	@Override
	public void changeTitle(String title) {

	}

	@Override
	public int getPageIcon() {
		return R.drawable.menu_feedback_selector;
	}

	@Override
	public String getPageTitle() {
		return ComicsApplication.getInstance().getString(R.string.label_feedback);
	}

	@Override
	public ActionBarConfig getActionBarConfig() {
		return mActionBarConfig;
	}
	
	@Override
	public void onReceiveDevReply(List<DevReply> list) {
		Log.v(TAG, "onReceiveDevReply()");
	}

	/**
	 * 发送意见反馈
	 */
	private void sendMessage() {
		//隐藏键盘
		CommonUtils.hideSoftInput(getActivity(), mContactInfoEdit);
		
		// The text is read before the box is cleared below, so the task still gets the user's
		// words. Empty text only shows a toast: nothing is sent and no dialog opens.
		final String question = mContactInfoEdit.getText().toString();
		if (StringUtils.isEmpty(question)) {
			Toast.makeText(getActivity(), "意见反馈不能为空", Toast.LENGTH_SHORT).show();
		}else {
			try {
				// If starting the task throws, the progress dialog that was just shown is
				// dismissed again.
				showDialog();
				mContactInfoEdit.setText("");
				new SendFeedbackTask(this, question).execute();
			} catch (Exception e) {
				e.printStackTrace();
				hiddenDialog();
			}
		}
		
	}
	
	/**
	 * Dismisses on the calling thread; background code uses hiddenDialogBK instead.
	 */
	private void hiddenDialog() {
		if (dialogProgress != null && dialogProgress.isShowing()) {
			dialogProgress.dismiss();
		}
		
	}
	
	/**
	 * Called from background tasks and request listeners. It posts the dismissal to the UI thread
	 * and does nothing if the fragment has no activity.
	 */
	final void hiddenDialogBK() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new DismissProgressRunnable(this));
		}
	}

	/**
	 * Each call makes a new dialog and overwrites dialogProgress, so only the latest one can be
	 * dismissed through it.
	 */
	private void showDialog() {
		dialogProgress = new ActionDialog(getActivity(), R.style.common_dialog_dim);
		dialogProgress.setMessage(getResources().getString(R.string.sending));
		dialogProgress.show();
		
	}

	/**
	 * Conversation sync callback. A non-empty reply list closes mDialog if it is showing, shows
	 * the commit dialog and clears the text box; an empty or null list does nothing.
	 */
	@Override
	public void onSendUserReply(List<Reply> list) {
		Log.v(TAG ,"onSendUserReply()");
		if (list != null && list.size() > 0) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			showDialogInfo();
			mContactInfoEdit.setText("");
		}
		
	}
	
	/**
	 * Stores the entry with state 2, so a failed send is still saved and listed.
	 */
	public void sendFeedbackFail(FeedbackInfo feedbackInfo){
		feedbackInfo.setState(2);
		mFeedbackDBManager.insert(feedbackInfo);
	}
	
	public void sendFeedbackSuc(FeedbackInfo feedbackInfo){
		feedbackInfo.setState(1);
		mFeedbackDBManager.insert(feedbackInfo);
	}
	
	/**
	 * 显示提交信息框
	 */
	private void showDialogInfo() {
		try{
		View conentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fb_commit_dialog, null);
		Dialog dialog = new Dialog(getActivity(), R.style.FeedBackAlertDialog);
		dialog.setContentView(conentView);
		dialog.setCancelable(true);
		dialog.setTitle(null);
		dialog.show();
		conentView.findViewById(R.id.fb_ok).setOnClickListener(new DismissDialogClickListener(this, dialog));
		}catch(Exception e){e.printStackTrace();}
	}
	
	private void showLoadDialog() {
		loaddialog = new ActionDialog(getActivity(), R.style.common_dialog_dim);
		loaddialog.setMessage(getResources().getString(R.string.pull_to_refresh_refreshing_label));
		loaddialog.show();
	}
	
	
	/**
	 * Does nothing when the load dialog was never shown or is already closed. It runs on the
	 * caller's thread, here the UI thread through RefreshListRunnable.
	 */
	final void hiddenLoadDialog() {
        if (loaddialog != null && loaddialog.isShowing()) {
        	loaddialog.dismiss();
        }
    }

	@Override
	public void onResponse(String url, int statusCode, Object obj, int seq,
			Request request, Map<String, String> paramMap) {
		Log.i(TAG, "url:" + url + ", Thread:" + Thread.currentThread().getId() + ", name:" + Thread.currentThread().getName());
		// Only a FeedbackRes is merged. Any other object, including null, skips straight to
		// refreshComp.
		if (obj instanceof FeedbackRes) {
			FeedbackRes feedbackRes = (FeedbackRes) obj;
			long userID = PreferenceManager.getUserID();
			FeedbackData reply = feedbackRes.getData();
			if (reply != null) {
				List<FeedbackInfo> list = reply.getList();
				if (list != null && list.size() > 0) {
					Iterator<FeedbackInfo> iter = list.iterator();
					while (iter.hasNext()) {
						FeedbackInfo info = iter.next();
						// Entries from the server are tagged with the local user id, so they are
						// stored under the id that updateView queries by.
						info.setUserId(userID);
						// An entry the database already has is updated by id rather than inserted
						// a second time.
						if (mFeedbackDBManager.hasFeedback(info)) {
							mFeedbackDBManager.updataById(info);
						}else {
							mFeedbackDBManager.insert(info);
						}
					}
					// Runs only after a non-empty merge, passing the user id and 1, which is the
					// value sendFeedbackSuc stores as state.
					mFeedbackDBManager.delete(userID, 1);
					updateView();
				}
			}
		}
		
		// Always runs, even for an empty or unexpected response, so the pull-to-refresh ends and
		// the load dialog closes.
		refreshComp();
		
	}
	
	/**
	 * Scans the adapter's list for the first entry whose question time equals current, and returns
	 * null when none matches or the list is null. With entries timed 10 and 20 and current 20, it
	 * returns the second.
	 */
	private FeedbackInfo getFeedbackInfo(long current) {
		List<FeedbackInfo> data = mFeedBackAdapter.getDataList();
		if (data != null) {
			Iterator<FeedbackInfo> iter = data.iterator();
			while (iter.hasNext()) {
				FeedbackInfo info = iter.next();
				if (info.getQuestionTime() == current) {
					return info;
				}
			}
		}
		return null;
	}
	
	public void updateView() {
		// The database query runs on the calling thread, which lets background tasks call this;
		// only the adapter update is posted to the UI thread.
		long userId = PreferenceManager.getUserID();
		final List<FeedbackInfo> allFeedbacks = mFeedbackDBManager.query(userId);
		//updat ui
		runONUi(new UpdateAdapterRunnable(this, allFeedbacks));
	}
	
	/**
	 * Drops the runnable when the fragment has no activity, for example after it has been
	 * detached.
	 */
	private void runONUi(Runnable run) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(run);
		}
	}
	
	private void printList(final List<FeedbackInfo> allFeedbacks){
		if (allFeedbacks != null) {
			Iterator<FeedbackInfo> iter = allFeedbacks.iterator();
			while (iter.hasNext()) {
				FeedbackInfo info = iter.next();
				Log.i(TAG, "---:" + info.toString());
			}
		}
	}

	private ActionBarConfig mActionBarConfig;
	
	
	
}
