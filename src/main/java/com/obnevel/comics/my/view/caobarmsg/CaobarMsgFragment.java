/*
 * Shows the user's messages as a paged list and lets the user reply from an inline input panel.
 * onCreateView builds the adapter, the two API clients, the reply draft and the emoji observer,
 * then onResume sends the first page request. Responses come back through onResponse and are
 * handed as small Runnable tasks to the handler, which update the list, the footer and the
 * empty-state layout. Scrolling to the bottom asks for the next page. Taps on list items arrive
 * through onViewClicked. Sending hands the input to a background upload thread, and its result
 * comes back as a toast.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.invalid.InvalidRemindActivity;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.activity.otheruser.UserManagerActivity;
import com.obnevel.comics.activity.tucao.view.ResizeLayout;
import com.obnevel.comics.activity.tucaodetail.TucaoDetailActivity;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.emoji.EmojiUtils;
import com.obnevel.comics.core.api.CaoBarMsgApi;
import com.obnevel.comics.core.api.TucaoCommentApi;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.controller.TucaoController;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.mapping.MapTucaoComment;
import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgModel;
import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgRes;
import com.obnevel.comics.my.view.caobarmsg.adapter.CaobarMsgAdapter;
import com.obnevel.comics.my.view.caobarmsg.adapter.CaobarMsgClickListener;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.ActionDialog;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaobarMsgFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, TextWatcher, OnRequestListener, CaobarMsgClickListener {
	static final String TAG = CaobarMsgFragment.class.getSimpleName();
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerPrompt;
	private ListView listView;
	/**
	 * Package-private so the posted tasks can reach it; AppendMessagesTask pushes messageList into
	 * it.
	 */
	CaobarMsgAdapter adapter;
	
	/**
	 * Empty, loading and error view. AppendMessagesTask hides it once a page with items arrives.
	 */
	ExtralViewLayout extraLayout;
	private ResizeLayout resizeLayout;
	View gifLayout;
	
	private ImageView gifButton;
	/**
	 * Also read by CommentUploadThread from its own thread when a reply is sent.
	 */
	EditText inputEdit;
	private TextView sendButton;
	
	private Handler handler;
	CaoBarMsgApi caobarMsgApi;
	TucaoCommentApi commentApi;
	
	
	/**
	 * Target ids for the next reply. replyToItem fills them, and ReplySuccessTask replaces the
	 * draft with a fresh one after a successful send.
	 */
	ReplyDraft replyDraft;
	/**
	 * Kept so initData can drop an earlier registration and onDestroy can unregister.
	 */
	private TucaoController.UIObserver observer;
	
	
	/**
	 * A value of -1 means no account; onResume then shows the not-logged-in text instead of
	 * requesting.
	 */
	long userId;
	
	/**
	 * Written just before ToastMessageTask is posted, which reads it when it runs.
	 */
	String errorMessage;
	/**
	 * Bottom edge last recorded by ResizeLayoutTask. The first resize only stores this baseline,
	 * guarded by resizeInitialized.
	 */
	int resizeBaseHeight;
	boolean resizeInitialized = false;
	
	/**
	 * 1-based number of the last page requested. Every request asks for 20 items.
	 */
	int page = 1;
	/**
	 * The same list instance the adapter was built with, so appends and clears change what the
	 * adapter holds.
	 */
	List<CaobarMsgModel> messageList = new ArrayList<CaobarMsgModel>();
	/**
	 * Set by initData so onResume sends the initial request only once per view creation.
	 */
	private boolean needsLoad = false;
	/**
	 * Blocks a second load-more request while one is pending; handleMessageResponse clears it.
	 */
	private boolean loading = false;
	boolean hasMore = false;

	/**
	 * Created on first use and then reused for later sends.
	 */
	private ActionDialog sendingDialog; 

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// start + count is where the changed text ends. For example, typing "a" into an empty
		// field gives 0 + 1 = 1, which enables sending.
		if (start + count > 0) {
			sendButton.setTextColor(CaoBarUtils.getColorById(R.color.color_519f36));
			sendButton.setClickable(true);
		}
		// Both tests must hold: the change ends at 0 and the field is empty. Deleting the last
		// character gives 0 + 0 = 0, so send is greyed out and the keyboard is hidden.
		if (start + count == 0 && TextUtils.isEmpty(inputEdit.getText().toString())) {
			sendButton.setTextColor(CaoBarUtils.getColorById(R.color.color_d0d0d0));
			sendButton.setClickable(false);
			CommonUtils.hideSoftInput(getActivity(), inputEdit);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.caobar_msg_fragment, null);

		// initData must run first because initViews attaches the adapter it creates.
		initData();
		initViews(view);
		
		return view;
	}

	private void initData() {
		adapter = new CaobarMsgAdapter(getActivity(), messageList);
		handler = new Handler();
		caobarMsgApi = new CaoBarMsgApi(this);
		commentApi = new TucaoCommentApi(this);


		userId = PreferenceManager.getUserID();
		needsLoad = true;
		
		replyDraft = new ReplyDraft(this);
		// If the view is built again on the same fragment, the old observer is removed first, so
		// emoji are not inserted twice.
		if (observer != null) {
			TucaoController.getInstance().deleteObserver(observer);
		}
		observer = new CaobarMsgEmojiObserver(this);
		TucaoController.getInstance().addObserver(observer);
	}
	
	private void initViews(View view) {
		// Inflated once; updateFooter takes it off and puts it back as its text changes.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.tucaodetail_listview_footerview, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.tucaodetail_progress);
		footerPrompt = (TextView) footerView.findViewById(R.id.tucaodetail_prompt_tv);
		
		listView = (ListView) view.findViewById(R.id.caobar_msg_list);
		// The 10 dp divider is the same gap onScroll adds when it checks whether the list has
		// reached its bottom.
		listView.setDividerHeight(ImageUtils.dpToPx(10));
		listView.setOnScrollListener(this);
		listView.setAdapter(adapter);
		adapter.setClickListener(this);
		
		extraLayout = (ExtralViewLayout) view.findViewById(R.id.extral_viewgroup);
		extraLayout.getButton().setOnClickListener(new RetryLoadListener(this));
		
		resizeLayout = (ResizeLayout) view.findViewById(R.id.caobar_msg_resizelayout);
		resizeLayout.setOnResizeListener(new ResizeListener(this));
		gifLayout = view.findViewById(R.id.caobar_msg_gif_layout);

		gifButton = (ImageView) view.findViewById(R.id.caobar_msg_edit_gif);
		inputEdit = (EditText) view.findViewById(R.id.caobar_msg_edit_content);
		inputEdit.addTextChangedListener(this);
		inputEdit.setOnTouchListener(new EditTouchListener(this));
		sendButton = (TextView) view.findViewById(R.id.caobar_msg_edit_send);

		gifButton.setOnClickListener(this);
		// The tag holds a Boolean for whether the gif panel is showing, as read by toggleGifPanel.
		// It starts false.
		gifButton.setTag(false);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onViewClicked(View view) {
		// Portrait, caobar and reply views carry their adapter position as a tag.
		switch (view.getId()) {
		case R.id.caobar_msg_user_portrait:
			int pos = (Integer) view.getTag();
			openUserProfile(pos);
			break;
		case R.id.caobar_msg_caobar_layout:
			int caobarPos = (Integer) view.getTag();
			openCaobarDetail(caobarPos);
			break;
		case R.id.caobar_msg_reply:
			int replyPos = (Integer) view.getTag();
			replyToItem(replyPos);
			break;

		default:
			// For any other view, the view's id itself is used as the list position.
			int id = view.getId();
			hideInputPanel();
			openTucaoDetail(id);
			break;
		}
	}
	
	private void openUserProfile(int position) {
		CaobarMsgModel model = (CaobarMsgModel) adapter.getItem(position);
		// No profile opens when the message has no commentvo.
		if(model.commentvo != null) 
			UserManagerActivity.launch(getActivity(), model.commentvo.nick, model.commentvo.accountId);
	}
	
	private void replyToItem(int position) {
		CaobarMsgModel model = (CaobarMsgModel) adapter.getItem(position);
		int type = adapter.getItemViewType(position);
		// view type 1 replies to a comment, view type 0 to a tucao
		if (type == 1) {
			// Returns without opening the input panel when a needed part is missing.
			if (model.commentvo == null || model.caobarvo == null)
				return;
			replyDraft.caobarId = model.caobarvo.caobarId;
			replyDraft.tucaoId = model.commentvo.tucaoId;
			replyDraft.commentId = model.commentvo.commentId;
			replyDraft.accountId = model.commentvo.accountId;
		} else if (type == 0) {
			if (model.tucaovo == null || model.caobarvo == null)
				return;
			replyDraft.caobarId = model.caobarvo.caobarId;
			replyDraft.tucaoId = model.tucaovo.tucaoId;
			// A reply to a tucao carries commentId 0. View types other than 0 and 1 keep the
			// previous draft but still open the panel.
			replyDraft.commentId = 0;
			replyDraft.accountId = model.tucaovo.accountId;
		}
		// Scrolls to the chosen item, shows the input panel, focuses the field and raises the
		// keyboard.
		listView.setSelection(position);
		CaoBarUtils.showView(resizeLayout);
		inputEdit.requestFocus();
		CommonUtils.showSoftInput(getActivity(), inputEdit);
	}
	
	private void openCaobarDetail(int position) {
		CaobarMsgModel model = (CaobarMsgModel) adapter.getItem(position);
		if (model == null || model.caobarvo == null)
			return;
		// The literal comes first, so a null state takes neither branch. "Y" opens the detail
		// screen with a model holding only the id, "N" opens the invalid reminder with the name,
		// and any other state does nothing.
		if ("Y".equalsIgnoreCase(model.caobarvo.state)) {
			CaoBarModel caobarModel = new CaoBarModel();
			caobarModel.caobarId = model.caobarvo.caobarId;
			Intent intent = new Intent(getActivity(), CaoBarDetailActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("caobarmodel", caobarModel);
			intent.putExtras(data);
			startActivity(intent);
		} else if ("N".equalsIgnoreCase(model.caobarvo.state)) {
			Intent intent = new Intent(getActivity(), InvalidRemindActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("caobarname", model.caobarvo.caobarName);
			intent.putExtras(data);
			startActivity(intent);
		}
	}

	private void openTucaoDetail(int position) {
		Intent intent = new Intent(getActivity(), TucaoDetailActivity.class);
		Bundle data = new Bundle();
		CaobarMsgModel msg = (CaobarMsgModel) adapter.getItem(position);
		int type = adapter.getItemViewType(position);
		// Checked after the intent is built, so a message with no caobarvo, or with neither
		// commentvo nor tucaovo, opens nothing.
		if ((msg.commentvo == null && msg.tucaovo == null) || msg.caobarvo == null)
			return;
		TucaoModel model = new TucaoModel();
		model.caobar = msg.caobarvo;
		if (type == 1) {
			// Type 1 takes the tucao id from the comment part and type 0 from the tucao part.
			// Other types leave tucaoId at its default.
			model.tucaoId = msg.commentvo.tucaoId;
		}
		if (type == 0) {
			model.tucaoId = msg.tucaovo.tucaoId;
		}
		data.putSerializable("TucaoDetail", model);
		// The accountId extra is added only when the tucao part exists.
		if (msg.tucaovo != null) {
			data.putInt("accountId", msg.tucaovo.accountId);
		}
		data.putBoolean("isEdit", false);	//do not go into edit mode
		data.putBoolean("loadmode", true);
		intent.putExtras(data);
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "firstVisibleItem=" + firstVisibleItem + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
		// Continues only when the last adapter row, the footer included, is visible and there are
		// at least 2 rows. For example, 15 + 6 = 21 with 21 rows passes, while 15 + 5 = 20
		// returns.
		if (totalItemCount<=1||totalItemCount != firstVisibleItem + visibleItemCount) {
			return;
		}
		View lastItemView = listView.getChildAt(listView.getChildCount() - 1);
		Log.d(TAG, "lastItemView = " + lastItemView.getBottom() + ",mListView = " + listView.getBottom());
		// The last child's bottom plus 10 dp must match the list's bottom exactly. A last row that
		// is only partly shown does not trigger a load.
		if (lastItemView.getBottom() + ImageUtils.dpToPx(10) == listView.getBottom()) {
			Log.d(TAG, "isLoadMore = " + hasMore + ",isLoading=" + loading);
			if (hasMore && !loading) {
				Log.d(TAG, "start loadmore request");
				// loading is set before the request, so the many scroll callbacks that follow are
				// ignored until the response comes back.
				loading = true;
				//load the next page of messages
				page++;
				// Uses the same page size of 20 that AppendMessagesTask uses to decide hasMore.
				caobarMsgApi.requestCaobarMsgData(userId, page, 20);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view,int scrollState) {
		// Only a finger drag hides the input panel; flings and idle states are ignored.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				hideInputPanel();
				break;
		}
	}

	@Override
	public void onResponse(String host, int api, Object data,int messageId, Request request, Map<String, String> params) {
		// Responses are routed by request host: one host for the message list, one for posted
		// comments. Any other host is ignored.
		if ("http://api.app.example//manhuaserver/app/account/myMessage".equals(host)) {
			handleMessageResponse(data);
		} else if ("http://server.manhua.example/manhuaserver/app/caobar/comment".equals(host)) {
			handleCommentResponse(data);
		}
	}

	private void handleCommentResponse(Object data) {
		// The sending dialog closes whatever the result.
		dismissSendingDialog();
		boolean success = false;
		// Outcomes: a MapTucaoComment with ok set is success, and one without ok takes its reason.
		// A String is used as the message, and null gives the network error text. Any other type
		// keeps the previous errorMessage and still posts the toast.
		if (data instanceof MapTucaoComment) {
			MapTucaoComment mc = (MapTucaoComment) data;
			if (mc.ok) {
				success = true;
			} else {
				errorMessage = ((MapBase) data).reason;
			}
		}
		if (data instanceof String) {
			errorMessage = (String) data;
		}
		if (data == null) {
			errorMessage = CaoBarUtils.getStringById(R.string.net_error);
		}
		// Both tasks post to the handler, so the toast and panel changes run on the thread that
		// created the handler in initData.
		if (success) {
			handler.post(new ReplySuccessTask(this));
		} else {
			handler.post(new ToastMessageTask(this));
		}
	}

	private void handleMessageResponse(Object data) {
		// Cleared before any branch, so a later scroll can request again after success or failure.
		loading = false;
		if (data instanceof CaobarMsgRes) {
			CaobarMsgRes res = (CaobarMsgRes) data;
			if (res.ok) {
				// An empty page shows the no-messages text only if nothing is listed yet.
				// Otherwise the list and hasMore stay as they were.
				if (res.data == null || res.data.size() == 0) {
					if (messageList.size() == 0) {
						handler.post(new NoCaobarMsgListTask(this));
					}
				} else {
					//！！！！！非常重要，如果不是加载更多的内容。必须要清空最原始的数据
					if(!hasMore && messageList.size() > 0) {
						// For example, a retry from page 1 after the last page was reached
						// (hasMore false) clears the old rows before the new page is appended.
						messageList.clear();
					}
					handler.post(new AppendMessagesTask(this, res));
				}
				// Only an ok CaobarMsgRes returns here; a non-ok result or any other type falls
				// through to the failure path.
				return;
			}
		}
		// The page that did not arrive is requested again on the next scroll.
		if (page > 1) {
			page--;
		}
		// Failure shows the no-messages text and hides the retry button.
		handler.post(new NoCaobarMsgTask(this));
	}

	@Override
	public void onClick(View view) {
		// Matched by instance, not by id, since both views belong to this fragment.
		if (view == sendButton) {
			sendComment();
		} else if (view == gifButton) {
			toggleGifPanel(view);
		}
	}
	
	private void showGifPanel() {
		gifButton.setImageResource(R.drawable.btn_keyboard_selector);
		CommonUtils.hideSoftInput(getActivity(), inputEdit);
		// The panel appears 50 ms later, after the keyboard hide request, not in the same pass.
		handler.postDelayed(new ShowGifLayoutTask(this), 50);
	}
	
	private void toggleGifPanel(View tag) {
		// A true tag means the gif panel is showing, so the toggle flips the tag and switches to
		// the keyboard. A false tag flips it and shows the panel.
		Boolean visible = (Boolean) tag.getTag();
		if (visible) {
			tag.setTag(!visible);
			showKeyboard();
		} else {
			tag.setTag(!visible);
			showGifPanel();
		}
	}
	
	/**
	 * Also called by EditTouchListener on every touch of the input field. It does not change the
	 * gif button's tag.
	 */
	final void showKeyboard() {
		gifButton.setImageResource(R.drawable.btn_gif_picture_selector);
		CaoBarUtils.hideView(gifLayout);
		CommonUtils.showSoftInput(getActivity(), inputEdit);
	}
	
	
	protected boolean isBlankInput() {
		String input = inputEdit.getText().toString();
		// True for empty or whitespace-only text. For example, both "  " and "" give true.
		return TextUtils.isEmpty(input.trim());
	}

	private void sendComment() {
		// Blank input only shows a toast; no dialog and no request.
		if (isBlankInput()) {
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.no_reply_sapce_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		showSendingDialog();
		// The upload runs off the UI thread. handleCommentResponse closes the dialog when the
		// result arrives.
		new CommentUploadThread(this).start();
	}
	
	private void showSendingDialog() {
		// Created non-cancelable the first time, so the user cannot dismiss it while a send is
		// pending.
		if (sendingDialog == null) {
			sendingDialog = new ActionDialog(getActivity(), R.style.common_dialog_dim);
			sendingDialog.setMessage(getActivity().getString(R.string.tucao_sending));
			sendingDialog.setCancelable(false);
			sendingDialog.show();
		} else {
			sendingDialog.show();
		}
	}
	
	private void dismissSendingDialog() {
		if (sendingDialog != null && sendingDialog.isShowing()) {
			sendingDialog.cancel();
		}
	}

	public void hideInputPanel() {
		CommonUtils.hideSoftInput(getActivity(), inputEdit);
		// INVISIBLE rather than GONE, so the panel keeps its space in the layout.
		resizeLayout.setVisibility(View.INVISIBLE);
		inputEdit.clearFocus();
	}

	protected void onLayoutResize(int left, int top, int right, int bottom) {
		// Only the bottom edge is passed on. Posting defers the gif panel sizing until after the
		// current layout pass.
		handler.post(new ResizeLayoutTask(this, bottom));
	}

	protected void insertEmoji(PhotoModel model) {
		// The chosen emoji name is also kept in the draft.
		replyDraft.emoji = model.emoji;
		int index = inputEdit.getSelectionStart();
		// The delete entry removes the one character before the cursor; at index 0 nothing
		// happens.
		if ("emoji_delete".equals(replyDraft.emoji)) {
			if (index > 0) {
				Editable text = inputEdit.getEditableText();
				text.delete(index - 1, index);
			}
		} else {
			// Any other name becomes an emoji HTML tag, which is turned into an image span and
			// inserted at the cursor.
			String html = EmojiUtils.buildEmojiTag(replyDraft.emoji);
			Html.ImageGetter imageGetter = EmojiUtils.createImageGetter(getActivity());
			Spanned spanned = Html.fromHtml(html, imageGetter, null);
			inputEdit.getText().insert(index, spanned);
		}
	}

	final void updateFooter() {
		// Removed before it is added again, so the list never holds this footer twice.
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
		// Without more pages the spinner hides and "no more" shows; otherwise the spinner and
		// "loading" show.
		if (!hasMore) {
			footerProgress.setVisibility(View.GONE);
			footerPrompt.setText(CaoBarUtils.getStringById(R.string.no_more));
		} else {
			footerProgress.setVisibility(View.VISIBLE);
			footerPrompt.setText(CaoBarUtils.getStringById(R.string.loading));
		}
		listView.addFooterView(footerView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("CaobarMsgFragment", "onResume()");
		// Cleared at once, so coming back from a detail screen does not request again.
		if (needsLoad) {
			needsLoad = false;
			// The user id of -1 stands for no account, so the not-logged-in text is shown instead
			// of a request.
			if (userId != -1) {
				caobarMsgApi.requestCaobarMsgData(userId, page, 20);
			} else {
				extraLayout.setLoading(false);
				extraLayout.getTextView().setText(CaoBarUtils.getStringById(R.string.not_login_account));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops the controller from calling insertEmoji on a destroyed fragment.
		TucaoController.getInstance().deleteObserver(observer);
	}
}
