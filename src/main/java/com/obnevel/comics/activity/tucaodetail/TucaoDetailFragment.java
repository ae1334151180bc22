/*
 * Shows one tucao post with its paged comment list and an input bar for posting comments, replies
 * and emoji. Intent extras seed the tucao and a ReplyTarget; onViewCreated requests page 1 and
 * onScroll asks for each next page of 20. onResponse routes each network result by URL to a
 * handler that stores errorMessage and posts a task to uiHandler. Those task classes reach back
 * into package-private fields such as comments, hasMore, isLoadingMore and replyTarget, so the
 * list, footer and paging flags are shared state. Row clicks turn the input into a reply, long
 * presses open a delete or report popup, and the action bar can report or delete the tucao itself.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.tucao.view.ResizeLayout;
import com.obnevel.comics.activity.tucaodetail.adapter.TucaoDetailAdapter;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.accusation.CaobarAccusationActivity;
import com.obnevel.comics.caobar.emoji.EmojiUtils;
import com.obnevel.comics.core.api.ComicTucaoDetailApi;
import com.obnevel.comics.core.api.TucaoCommentApi;
import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.bean.TucaoComment;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.controller.TucaoController;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.mapping.MapTucaoComment;
import com.obnevel.comics.core.mapping.MapTucaoDetail;
import com.obnevel.comics.widget.AccusationPopup;
import com.obnevel.comics.widget.ActionDialog;
import com.obnevel.comics.widget.CommonDialog;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 吐槽详情
 *
 */
public class TucaoDetailFragment extends Fragment implements TextWatcher,
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, OnRequestListener {

	/**
	 * Shared with commentAdapter, which is built on this same list; list row n shows
	 * comments.get(n - 1), while row 0 and row comments.size() + 1, the footer, hold no comment.
	 */
	List<TucaoComment> comments = new ArrayList<TucaoComment>();
	ListView listView;
	TucaoDetailAdapter commentAdapter;
	EditText editText;
	private TextView sendButton;
	/**
	 * Created in initApi on the thread running onCreateView; every network result handler posts
	 * its view changes through it.
	 */
	android.os.Handler uiHandler;
	View footerView;
	private ProgressBar footerProgress;
	private TextView footerPrompt;

	private TucaoController.UIObserver uiObserver;
	private ResizeLayout resizeLayout;
	private ImageView gifButton;
	FrameLayout gifLayout;
	private String emojiCode;

	private ComicTucaoDetailApi detailApi;
	TucaoCommentApi commentApi;
	private ActionDialog sendingDialog;
	private AccusationPopup popupWindow;
	private boolean editMode;
	int longPressPosition;
	int selectedIndex;

	/**
	 * Next page to request, starting at 1; onScroll increments it before each further request.
	 */
	private int page = 1;
	boolean submitting = false;
	boolean isPosting = false;
	/**
	 * True while the last page held 20 comments; set by DetailLoadedTask and cleared by
	 * CommentsLoadFailedTask.
	 */
	boolean hasMore = false;
	/**
	 * Read from the loadmode extra; while true, DetailLoadedTask replaces tucao with fetched data
	 * and onDetailResult accepts a reply with no comments.
	 */
	boolean loadMode;
	/**
	 * Set when onScroll requests a page and cleared only by DetailLoadedTask, so scrolling keeps
	 * at most one page request pending.
	 */
	boolean isLoadingMore = false;

	/**
	 * Reply prefix put into the input by onItemClick; isInputEmpty strips it before deciding
	 * whether anything was typed.
	 */
	String replyText;
	/**
	 * Set by the result handlers and read later by the posted toast tasks.
	 */
	String errorMessage;

	/**
	 * Ids for the next comment post, reply, report or delete; replaced by a new ReplyTarget
	 * whenever the input ends up empty.
	 */
	ReplyTarget replyTarget;
	TucaoModel tucao;

	static final String TAG = TucaoDetailFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May finish the activity when the intent has no extras, returning without setting tucao
		// or replyTarget.
		readIntentArgs();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.comics_tucaodetail_fragment, null);
		// initApi runs first so uiHandler and the API objects exist before initViews wires the
		// listeners that use them.
		initApi();
		initViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.i(TAG, "-------onViewCreated-------");
		// Requests page 1 at 20 per page; DetailLoadedTask compares against the same 20 to set
		// hasMore.
		detailApi.requestTucaoInfo(replyTarget.tucaoId, page, 20);
		if (editMode) {
			editText.requestFocus();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the observer that initApi added to the shared TucaoController.
		TucaoController.getInstance().deleteObserver(uiObserver);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG, "onResume");
		MobclickAgent.onPageEnd("吐槽详情");
	}

	/**
	 * Routes a finished request by comparing its URL to four fixed endpoint strings; any other URL
	 * is ignored. The handlers only set fields and post tasks to uiHandler.
	 */
	@Override
	public void onResponse(String url, int status, Object response, int id,
			Request request, Map<String, String> maps) {
		if (url.equals("http://api.app.example/manhuaserver/app/caobar/getTucaoInfo")) {
			onDetailResult(response);
		} else if (url.equals("http://server.manhua.example/manhuaserver/app/caobar/comment")) {
			onCommentResult(response);
		} else if ("http://server.manhua.example/manhuaserver/app/caobar/deleteTucao".equals(url)) {
			onDeleteTucaoResult(response);
		} else if ("http://server.manhua.example/manhuaserver/app/caobar/deleteComment".equals(url)) {
			onDeleteCommentResult(response);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
		// Starts analytics page timing for this screen; onPause ends it.
		MobclickAgent.onPageStart("吐槽详情");
	}

	@Override
	public void onScroll(AbsListView listView, int firstItem, int visibleItems,
			int totalItems) {
		// Goes on only when the last adapter item is visible and the list holds more than one
		// item, e.g. first 15 plus 7 visible equals a total of 22.
		if (totalItems <= 1 || totalItems != firstItem + visibleItems) {
			return;
		}

		View lastItemView = this.listView.getChildAt(this.listView
				.getChildCount() - 1);
		// The last child's bottom must line up with the list bottom, so a footer that is only
		// partly shown does not count as the end.
		boolean scrollToBottom = lastItemView.getBottom() == this.listView
				.getBottom();

		// isLoadingMore blocks repeat requests while a page is pending; a failed page clears
		// hasMore instead, which stops paging.
		if (scrollToBottom && this.hasMore && !this.isLoadingMore) {
			this.isLoadingMore = true;
			page++;
			detailApi.requestTucaoInfo(this.replyTarget.tucaoId, page, 20);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tucaodetail_edit_gif:
			toggleGifPanel(view);
			break;
		case R.id.tucaodetail_edit_send:
			sendComment();
			break;
		case R.id.accusation_btn:
			// The popup button's tag holds 1 or 2, set by showPopup.
			onPopupItemClick(((Integer) view.getTag()));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 and the footer row carry no comment.
		if (position == 0 || position == comments.size() + 1) {
			return;
		}

		int index = position - 1;
		TucaoComment comment = comments.get(index);
		// A user cannot reply to their own comment: the text is cleared and the reply target
		// replaced, dropping any reply ids.
		if (comment.accountId == PreferenceManager.getUserID()) {
			Toast.makeText(getActivity(),
					CaoBarUtils.getStringById(R.string.no_reply_yourself_comment),
					Toast.LENGTH_SHORT).show();
			editText.setText("");
			replyTarget = new ReplyTarget(this);
			return;
		}

		// For nick "abc" the prefix is "回复 abc:", seven characters long, so the cursor lands at 7,
		// just after it.
		replyText = "回复 " + comment.nick + ":";
		replyTarget.toAccountId = comment.accountId;
		replyTarget.toNick = comment.nick;
		replyTarget.commentId = comment.commentId;
		// Setting non-empty text leaves replyTarget in place, since onTextChanged resets it only
		// when the field ends up empty.
		editText.setText(replyText);
		editText.setSelection(replyText.length());
		editText.requestFocus();
		CommonUtils.showSoftInput(getActivity(), editText);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long l) {
		// Recorded before the header and footer check, so it can also hold those positions.
		longPressPosition = position;
		if (position == 0 || position == comments.size() + 1) {
			return false;
		}

		// Copies the pressed comment's ids into replyTarget, where openCommentAccusation reads
		// them.
		TucaoComment comment = this.comments.get(position - 1);
		this.replyTarget.tucaoId = comment.tucaoId;
		this.replyTarget.commentId = comment.commentId;
		this.replyTarget.toAccountId = comment.accountId;
		this.replyTarget.state = comment.state;
		this.replyTarget.caobarId = this.tucao.caobarId;

		// A user's own comments get popup tag 2 (delete); other comments get tag 1 (report).
		if (UserManager.instance().isCurrentUser(comment.accountId)) {
			showPopup(view, 2);
		} else {
			showPopup(view, 1);
		}

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// start + count is zero only for an edit at offset 0 that inserts nothing, such as
		// deleting the first character; any other edit enables send, even a deletion further
		// along.
		if ((start + count) > 0) {
			sendButton.setTextColor(CaoBarUtils.getColorById(R.color.color_519f36));
			sendButton.setClickable(true);
		}

		// The send button is disabled and the reply target replaced only when the field is also
		// empty, so clearing the input cancels a pending reply.
		if ((start + count) == 0 && TextUtils.isEmpty(editText.getText().toString())) {
			sendButton.setTextColor(CaoBarUtils.getColorById(R.color.color_d0d0d0));
			sendButton.setClickable(false);
			replyTarget = new ReplyTarget(this);
		}
	}

	// Drops comments that are already listed, then appends the new ones
	List<TucaoComment> mergeComments(List<TucaoComment> oldComments, List<TucaoComment> newComments) {
		// Each new comment removes any old entry with the same commentId. Old [1, 2, 3] and new
		// [3, 4] give [1, 2, 3, 4], holding the incoming 3. The scan costs old size times new
		// size.
		for (TucaoComment nc : newComments) {
			Iterator<TucaoComment> iterator = oldComments.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().commentId == nc.commentId) {
					iterator.remove();
				}
			}
		}

		oldComments.addAll(newComments);
		return oldComments;
	}

	protected void ensureRequestIds() {
		// A reply account with neither a tucao id nor a caobar id is dropped; after that, zero ids
		// are filled from tucao.
		if (replyTarget.toAccountId != 0 && replyTarget.tucaoId == 0
				&& replyTarget.caobarId == 0) {
			replyTarget.toAccountId = 0;
		}

		if (replyTarget.tucaoId == 0) {
			replyTarget.tucaoId = this.tucao.tucaoId;
		}

		if (replyTarget.caobarId == 0) {
			replyTarget.caobarId = this.tucao.caobarId;
		}
	}

	/**
	 * caobarId comes from tucao.caobar here and keeps its old value when that is null.
	 */
	protected void syncTucaoIds() {
		replyTarget.tucaoId = tucao.tucaoId;
		if (tucao.caobar != null) {
			replyTarget.caobarId = tucao.caobar.caobarId;
		}
	}

	protected boolean isInputEmpty() {
		String inputText = editText.getText().toString().trim();
		// Removes every copy of the reply prefix from the trimmed text, so "回复 abc: " alone counts
		// as empty and cannot be sent.
		String realText = TextUtils.isEmpty(inputText) ? inputText : TextUtils
				.isEmpty(replyText) ? (String) inputText : (String) (inputText
				.contains(replyText) ? inputText.replace(replyText, "")
				: inputText);
		return TextUtils.isEmpty(realText.trim());
	}

	/**
	 * Clears the reply fields first. When the field had text, setText("") then fires
	 * onTextChanged, which swaps in a fresh ReplyTarget. Callers that need the ids must restore
	 * them afterwards, as CommentSuccessTask does with syncTucaoIds.
	 */
	protected void resetInput() {
		CaoBarUtils.hideView(this.gifLayout);
		this.replyTarget.toNick = null;
		this.replyTarget.toPortrait = null;
		this.replyTarget.chartlet = null;
		this.replyTarget.toAccountId = 0;
		if (!TextUtils.isEmpty(this.editText.getText())) {
			this.editText.setText("");
		}
		this.editText.clearFocus();
	}

	protected void insertEmoji(PhotoModel photo) {
		this.emojiCode = photo.emoji;
		final int cursor = editText.getSelectionStart();
		// The delete code removes the one character before the cursor; at cursor 0 nothing
		// happens.
		if ("emoji_delete".equals(this.emojiCode)) {
			if (cursor > 0) {
				editText.getEditableText().delete(cursor - 1, cursor);
			}
		} else {
			Editable editable = this.editText.getText();
			String emojiTag = EmojiUtils.buildEmojiTag(this.emojiCode);
			// Any other code is inserted at the cursor as an HTML image tag rendered through the
			// EmojiUtils image getter.
			editable.insert(cursor, Html.fromHtml(emojiTag, EmojiUtils.createImageGetter(getActivity()), null));
		}
	}

	/**
	 * Builds the shown comment from the server's ids and content plus the current user and
	 * replyTarget; with no user info, nothing is added.
	 */
	void addLocalComment(TucaoComment tucaoComment) {
		TucaoComment comment = new TucaoComment();
		UserInfoModel user = UserManager.instance().getUserInfo();
		if (user != null) {
			comment.commentId = tucaoComment.commentId;
			comment.state = tucaoComment.state;
			comment.type = tucaoComment.type;
			comment.accountId = user.id;
			comment.nick = user.nick;
			comment.createDate = CaoBarUtils.formatNow();
			comment.content = tucaoComment.content;
			comment.toNick = this.replyTarget.toNick;
			comment.toaccountId = this.replyTarget.toAccountId;
			comment.tucaoId = this.tucao.tucaoId;
			if (this.replyTarget.chartlet != null) {
				comment.chartlets = new String[] { this.replyTarget.chartlet.url };
				comment.mapChartlets = new String[] { this.replyTarget.chartlet.zoomUrl };
			}

			// Index 0 becomes list row 1, the row CommentSuccessTask then selects.
			this.comments.add(0, comment);
			this.commentAdapter.notifyDataSetChanged();
		}
	}

	private void readIntentArgs() {
		Bundle args = getActivity().getIntent().getExtras();
		if (args == null) {
			getActivity().finish();
			return;
		}

		// tucao.caobar is dereferenced just below, so the passed tucao must carry one.
		tucao = (TucaoModel) args.getSerializable("TucaoDetail");
		replyTarget = new ReplyTarget(this);
		replyTarget.tucaoId = tucao.tucaoId;
		replyTarget.caobarId = tucao.caobar.caobarId;
		Log.i(TAG, "tucaoId = " + replyTarget.tucaoId);
		Log.i(TAG, "caobarId = " + replyTarget.caobarId);
		// isEdit makes onViewCreated focus the input.
		editMode = args.getBoolean("isEdit", false);
		loadMode = args.getBoolean("loadmode", false);
	}

	private void initViews(View view) {
		// The footer is inflated on its own and added to the list below.
		this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.tucaodetail_listview_footerview, null);
		this.footerProgress = (ProgressBar) this.footerView.findViewById(R.id.tucaodetail_progress);
		this.footerPrompt = (TextView) this.footerView.findViewById(R.id.tucaodetail_prompt_tv);

		this.gifButton = (ImageView) view.findViewById(R.id.tucaodetail_edit_gif);
		this.gifButton.setOnClickListener(this);
		// toggleGifPanel unboxes this Boolean tag, so it must be set before the first tap.
		this.gifButton.setTag(false);

		this.editText = (EditText) view.findViewById(R.id.tucaodetail_edit_content);
		this.editText.addTextChangedListener(this);
		this.editText.setOnTouchListener(new KeyboardHideTouchListener(this));

		this.sendButton = (TextView) view.findViewById(R.id.tucaodetail_edit_send);
		// Stays unclickable until onTextChanged sees typed text.
		this.sendButton.setClickable(false);
		this.sendButton.setOnClickListener(this);

		initGifLayout(view);

		this.listView = (ListView) view.findViewById(R.id.tucaodetail_listview);
		// The adapter holds the same comments list, so changes to it appear after
		// notifyDataSetChanged.
		this.commentAdapter = new TucaoDetailAdapter(getActivity(), this.comments, this.tucao);
		// Added before setAdapter; older ListView versions reject addFooterView once an adapter is
		// set.
		this.listView.addFooterView(this.footerView);
		this.listView.setAdapter(this.commentAdapter);
		this.listView.setOnScrollListener(this);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.listView.setFastScrollEnabled(false);
	}

	private void initApi() {
		this.uiHandler = new android.os.Handler();
		this.detailApi = new ComicTucaoDetailApi(this);
		this.commentApi = new TucaoCommentApi(this);
		this.uiObserver = new EmojiUpdateObserver(this);
		TucaoController.getInstance().addObserver(this.uiObserver);
	}

	final void updateFooter() {
		// Removing and re-adding keeps a single footer at the bottom after the list changes.
		if (this.listView.getFooterViewsCount() > 0) {
			this.listView.removeFooterView(this.footerView);
		}

		// With no more pages, the footer shows only the no-more text; otherwise it shows a spinner
		// and the loading text.
		if (!this.hasMore) {
			this.footerProgress.setVisibility(View.GONE);
			this.footerPrompt.setText(CaoBarUtils.getStringById(R.string.no_more));
		} else {
			this.footerProgress.setVisibility(View.VISIBLE);
			this.footerPrompt.setText(CaoBarUtils.getStringById(R.string.loading));
		}

		this.listView.addFooterView(this.footerView);
	}

	public void onActionBarItemClick(ActionBarView.ActionBarItem item) {
		// Type 0 closes the activity; only type 1 goes on to the login check and then to the
		// report or delete action chosen by its background drawable.
		if (item.type == 0) {
			getActivity().finish();
			return;
		}

		if (item.type != 1) {
			return;
		}

		if (!CaoBarUtils.isLogin(getActivity())) {
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.accusation_no_login), Toast.LENGTH_SHORT).show();
			return;
		}

		switch (item.backgoundId) {
		case R.drawable.actionbar_report_selector:
			openTucaoAccusation();
			break;
		case R.drawable.actionbar_delele_tucao_selector:
			// Tag 3 marks a tucao delete; comment deletes pass 4.
			showDeleteConfirm(this.getActivity().getString(R.string.delete_tucao_notify), 3);
			break;
		default:
			break;
		}
	}

	private void openTucaoAccusation() {
		// A tucao in state "N" cannot be reported.
		if ("N".equals(this.tucao.state)) {
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.no_longer_accusation), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(getActivity(), CaobarAccusationActivity.class);
		intent.putExtra("tucaoId", this.tucao.tucaoId);
		intent.putExtra("caobarId", this.tucao.caobarId);
		intent.putExtra("toaccountId", this.tucao.accountId);
		// Report type 3 is sent for a tucao; openCommentAccusation sends 4 for a comment.
		intent.putExtra("type", 3);
		startActivity(intent);
	}

	private void initGifLayout(View view) {
		this.gifLayout = (FrameLayout) view.findViewById(R.id.tucao_detail_gif_layout);
		CaoBarUtils.hideView(this.gifLayout);
		this.resizeLayout = (ResizeLayout) view.findViewById(R.id.tucaodetail_resizelayout);
		this.resizeLayout.setOnResizeListener(new ResizeListener(this));
	}

	private void toggleGifPanel(View view) {
		// The tag starts false. The first tap swaps to the keyboard icon, hides the soft keyboard
		// and posts HideKeyboardRunnable 50 ms later. The next tap hides the gif layout and shows
		// the keyboard again. Each tap flips the tag.
		boolean isShowingKeyboard = (Boolean) view.getTag();
		if (isShowingKeyboard) {
			view.setTag(!isShowingKeyboard);
			this.gifButton.setImageResource(R.drawable.btn_gif_picture_selector);
			CaoBarUtils.hideView(this.gifLayout);
			CommonUtils.showSoftInput(getActivity(), this.editText);
		} else {
			view.setTag(!isShowingKeyboard);
			this.gifButton.setImageResource(R.drawable.btn_keyboard_selector);
			CommonUtils.hideSoftInput(getActivity(), this.editText);
			this.uiHandler.postDelayed(new HideKeyboardRunnable(this), 50);
		}
	}

	private void sendComment() {
		if (!CaoBarUtils.isLogin(getActivity())) {
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.tucao_no_login), Toast.LENGTH_SHORT).show();
		} else if (!this.isInputEmpty()) {
			showSendingDialog();
			// The dialog stays open until onCommentResult dismisses it.
			new Thread(new UploadCommentRunnable(this)).start();
		} else {
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.not_send_space), Toast.LENGTH_SHORT).show();
		}
	}

	private void openCommentAccusation() {
		// Reads the ids that onItemLongClick copied into replyTarget; a comment in state "N"
		// cannot be reported.
		if ("N".equals(this.replyTarget.state)) {
			Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.no_longer_accusation), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(getActivity(), CaobarAccusationActivity.class);
		intent.putExtra("commentId", this.replyTarget.commentId);
		intent.putExtra("type", 4);
		intent.putExtra("caobarId", this.replyTarget.caobarId);
		intent.putExtra("toaccountId", this.replyTarget.toAccountId);
		startActivity(intent);
	}

	private void showSendingDialog() {
		// Created once and reused; it is not cancelable, so it stays until dismissSendingDialog
		// runs.
		if (this.sendingDialog == null) {
			this.sendingDialog = new ActionDialog(getActivity(), R.style.common_dialog_dim);
			this.sendingDialog.setMessage(getActivity().getString(R.string.tucao_sending));
			this.sendingDialog.setCancelable(false);
			this.sendingDialog.show();
		} else {
			this.sendingDialog.show();
		}
	}

	private void dismissSendingDialog() {
		if (this.sendingDialog != null && this.sendingDialog.isShowing()) {
			this.sendingDialog.cancel();
		}
	}

	private void showDeleteConfirm(String content, int tag) {
		CommonDialog confirmDialog = new CommonDialog(getActivity(), R.style.common_dialog_dim_black);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setMessage(content);
		confirmDialog.setRightText(CaoBarUtils.getStringById(R.string.btn_text_delete));
		// The tag from the callers, 3 or 4, is handed to TucaoDeleteListener.
		confirmDialog.setClickListener(new TucaoDeleteListener(this, tag));
		confirmDialog.show();
	}

	private void onCommentResult(Object response) {
		// Dismissed first, so every outcome ends the sending dialog.
		dismissSendingDialog();
		if (response instanceof MapTucaoComment) {
			MapTucaoComment commentResult = (MapTucaoComment) response;
			// Success needs both ok and data; otherwise the server's reason becomes the message.
			if (commentResult.ok && commentResult.data != null) {
				uiHandler.post(new CommentSuccessTask(this, commentResult));
				return;
			}
			this.errorMessage = ((MapBase) response).reason;
		}

		// A String or null response is treated as no network; any other type keeps the previous
		// errorMessage.
		if (response instanceof String || response == null) {
			this.errorMessage = CaoBarUtils.getStringById(R.string.no_network);
		}
		uiHandler.post(new ShowNoNetworkToastTask(this));
	}

	private void onDetailResult(Object response) {
		if (response instanceof MapTucaoDetail) {
			MapTucaoDetail data = (MapTucaoDetail) response;
			// An empty comment list counts as success only in load mode, where the tucao itself
			// still needs replacing; otherwise CommentsLoadFailedTask runs.
			if (data.data != null
					&& data.data.comments != null
					&& (data.data.comments.size() > 0 || this.loadMode)) {
				uiHandler.post(new DetailLoadedTask(this, data));
				return;
			}
		}

		if (response instanceof String || response == null) {
			this.errorMessage = CaoBarUtils.getStringById(R.string.no_network);
		}
		uiHandler.post(new CommentsLoadFailedTask(this));
	}

	private void onDeleteTucaoResult(Object response) {
		// Success needs a MapBase with ok set; anything else, including null, posts the failure
		// task.
		if (response instanceof MapBase && ((MapBase) response).ok) {
			uiHandler.post(new DeleteTucaoSuccessRunnable(this));
		} else {
			uiHandler.post(new DeleteTucaoFailRunnable(this));
		}
	}

	private void onDeleteCommentResult(Object response) {
		if (response instanceof MapBase && ((MapBase) response).ok) {
			uiHandler.post(new DeleteCommentSuccessRunnable(this));
		} else {
			uiHandler.post(new DeleteCommentFailRunnable(this));
		}
	}

	private void showPopup(View parent, int tag) {
		// A new popup is made on each long press.
		this.popupWindow = new AccusationPopup(getActivity());
		positionPopup(parent, this.popupWindow, tag);
		Button popupButton = popupWindow.getButton();
		popupButton.setTag(tag);
		popupButton.setOnClickListener(this);
		// Highlights the pressed row; PopupDismissListener restores it when the popup closes.
		parent.setBackgroundResource(R.color.color_item_click_on);
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this, parent));
	}

	private void positionPopup(View parent, AccusationPopup popupWindow,
			int tag) {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int windowWidth = popupWindow.getWidth();
		// E.g. a 1080 px screen and a popup 300 px wide give 2 * 780 / 3 = 520 px from the row's
		// left edge.
		int offsetX = 2 * (screenWidth - windowWidth) / 3;
		// Negated below, this lifts the popup so its bottom meets the row's middle: a popup height
		// of 100 and a row of 150 give -175.
		int offsetY = popupWindow.getHeight() + parent.getHeight() / 2;

		if (tag == 2) {
			popupWindow.getTextView().setText(CaoBarUtils.getStringById(R.string.btn_text_delete));
		} else if (tag == 1) {
			popupWindow.getTextView().setText(CaoBarUtils.getStringById(R.string.accusation));
		}

		popupWindow.showAsDropDown(parent, offsetX, -offsetY);
	}

	private void onPopupItemClick(int tag) {
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}

		// Tag 2 asks to confirm a comment delete (4); tag 1 opens the report screen.
		if (2 == tag) {
			showDeleteConfirm(this.getActivity().getString(R.string.delete_comment_notify), 4);
		} else if (1 == tag) {
			openCommentAccusation();
		}

		// Runs after either action, clearing the input and the reply fields.
		resetInput();
	}
}
