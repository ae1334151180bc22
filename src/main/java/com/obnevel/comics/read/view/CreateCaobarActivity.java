/*
 * Screen that creates a caobar for one comic. start passes the comic name and id as extras.
 * onCreate reads them, wires the create button and the agreement text, and puts the name in the
 * action bar. Tapping create checks for a logged-in user and then for a network before asking for
 * confirmation. createCaobar then posts through CaobarApi with a response listener built on this
 * activity. createCaobar, showLoading, hideLoading and openCaobarDetail are package-private, so
 * helper classes in this package can call them. showProtocolDialog shows the agreement page in a
 * WebView dialog that only its ok button closes.
 */
package com.obnevel.comics.read.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.read.api.CaobarApi;
import com.obnevel.comics.widget.ActionDialog;
import com.obnevel.comics.widget.CommonDialog;
import com.wdq.sdfknvbhg.R;

public class CreateCaobarActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds -1 when the intent has no comicid extra.
	 */
	long comicId;
	private String comicName;
	private TextView createButton;
	/**
	 * Set to this in onCreate; showCreateConfirm builds its dialog with it.
	 */
	Context context;
	private TextView agreementText;
	/**
	 * Replaced on each showLoading call, so hideLoading reaches only the latest dialog.
	 */
	private ActionDialog loadingDialog;

	Handler handler = new CreateCaobarFailHandler(this);

	/**
	 * Created in initViews, so createCaobar works only after onCreate has run.
	 */
	private CaobarApi caobarApi;

	private void showCreateConfirm(final long userId) {
		CommonDialog dialog = new CommonDialog(context,
				R.style.common_dialog_dim_black);
		dialog.setMessage(getString(R.string.create_caobar_comfirm));
		// The listener is built with this activity and the checked user id.
		dialog.setClickListener(new CreateCaobarConfirmListener(this, userId));
		dialog.show();
	}

	/**
	 * 创建草吧，userId为用户ID，comicId为漫画ID
	 */
	final void createCaobar(long userId, long comicId) {
		caobarApi.createCaobar(this, userId, comicId,
				new CreateCaobarResponseListener(this));
	}

	public static void start(Context context, String comicName, long id) {
		Intent intent = new Intent(context, CreateCaobarActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
		// start this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These keys must match the ones readIntent reads.
		intent.putExtra("comicname", comicName);
		intent.putExtra("comicid", id);
		context.startActivity(intent);
	}

	private void loadAgreement(WebView agreement) {
		agreement.canGoBack();
		// Turns off the zoom controls for the agreement page.
		agreement.getSettings().setBuiltInZoomControls(false);
		agreement.setWebViewClient(new CreateCaobarWebViewClient(this));
		agreement.loadUrl("http://server.comics.example/agreement/caobarAgreement.html");
	}

	/**
	 * 读取传递进来的数据
	 * */
	private void readIntent() {
		Intent intent = getIntent();
		// Null when the extra is missing, and the action bar then shows no name.
		comicName = intent.getStringExtra("comicname");
		comicId = intent.getLongExtra("comicid", -1);
	}

	final void openCaobarDetail(long caobarId) {
		CaoBarDetailActivity.start(this, caobarId);
	}

	private void setupActionBar() {
		ActionBarView.ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		// Uses the name read by readIntent, which is why onCreate reads the intent first.
		config.leftConfig.text = comicName;
		mActionBarView.loadConfig(config);
		mActionBarView.setOnActionBarClickListener(new CreateCaobarBackListener(
				this));
	}

	private void initViews() {
		createButton = (TextView) findViewById(R.id.create_caobar_btn);
		createButton.setOnClickListener(this);
		agreementText = (TextView) findViewById(R.id.create_caobar_tx3);
		setupAgreementLink();
		// The only place the API is created, so createCaobar needs initViews to have run.
		caobarApi = new CaobarApi();
	}

	private void setupAgreementLink() {
		String agreementValue = agreementText.getText().toString();
		SpannableString spannableString = new SpannableString(agreementValue);
		// The span covers the whole text, from 0 to its length. SPAN_EXCLUSIVE_INCLUSIVE would
		// also stretch it over text added at the end.
		spannableString.setSpan(new CreateCaobarLinkSpan(this), 0,
				agreementValue.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// A fully transparent highlight, so a tap doesn't tint the text.
		agreementText.setHighlightColor(0x00000000);
		// LinkMovementMethod passes taps on to clickable spans; without it, taps on the text do
		// nothing.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.setText(spannableString);
	}

	@Override
	public int addContentView() {
		return R.layout.create_caobar_activity;
	}

	private void checkAndCreate() {

		long userId = PreferenceManager.getUserID();
		// A user id of 0 or below counts as not logged in and shows the no_login message. The
		// network is checked only for a logged-in user.
		if (userId > 0) {
			if (NetWorkUtils.isNetworkAvailable(this)) {
				showCreateConfirm(userId);
			} else {
				Toast.makeText(this, getString(R.string.net_error),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, getString(R.string.no_login),
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onClick(View v) {
		// Only the create button is handled; other ids fall through.
		switch (v.getId()) {
		case R.id.create_caobar_btn:
			checkAndCreate();
			break;

		default:
			break;
		}
	}

	final void showLoading() {
		loadingDialog = new ActionDialog(this, R.style.common_dialog_dim);
		loadingDialog.setMessage(getString(R.string.create_caobar_ing));
		loadingDialog.show();
	}

	final void hideLoading() {
		// The null check covers calls before any showLoading. isShowing skips a dialog that is
		// already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 协议详情
	 * */
	protected void showProtocolDialog() {
		Dialog dlg = new Dialog(this, R.style.common_dialog);
		// Inflated without a parent; addContentView below gives it full-screen width and height.
		View protocolView = LayoutInflater.from(this).inflate(
				R.layout.create_caobar_protocol_dlg_layout, null);
		TextView protocol_ok = (TextView) protocolView
				.findViewById(R.id.create_caobar_protocol_ok);
		WebView agreement = (WebView) protocolView
				.findViewById(R.id.create_caobar_protocol_web);
		loadAgreement(agreement);
		dlg.addContentView(protocolView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The back key can't close the dialog; the ok button's listener is given the dialog so it
		// can close it.
		dlg.setCancelable(false);
		protocol_ok.setOnClickListener(new DialogDismissListener(this, dlg));
		dlg.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before anything else, since the confirm dialog needs it.
		context = this;
		// The intent is read before setupActionBar needs comicName.
		readIntent();
		// initViews creates caobarApi and the button wiring before any click can arrive.
		initViews();
		setupActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
