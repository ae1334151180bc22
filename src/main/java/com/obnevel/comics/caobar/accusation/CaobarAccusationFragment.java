/*
 * Lets the user pick one of six report reasons or type a custom one, then sends the report on a
 * background thread. The report target comes from the host activity's intent in onCreate, and the
 * views, handler and ReportAction are set up in onCreateView. The action bar forwards item 0
 * (close) and item 1 (submit) through onActionBarItem. The network callback onResponse posts a
 * success or fail Runnable to the handler, and that Runnable closes the sending dialog and shows a
 * toast.
 */
package com.obnevel.comics.caobar.accusation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.accusation.api.ReportAction;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.widget.ActionDialog;
import com.wdq.sdfknvbhg.R;

import java.util.Map;

public class CaobarAccusationFragment extends Fragment implements
		OnClickListener, OnRequestListener {

	private TextView pornographyView;
	private TextView harassmentView;
	private TextView advertisingView;
	private TextView regionalView;
	private TextView sensitiveView;
	private TextView otherView;
	/**
	 * Package-private so that SendSuccessRunnable can clear it after a send.
	 */
	EditText otherContent;

	/**
	 * Package-private because SendThread reads them; each one is -1 when its intent extra is
	 * absent.
	 */
	int targetId, toAccountId, caobarId;
	int accusationType;
	/**
	 * Text sent as the reason: a selected type's label or the typed text, and empty while "other"
	 * is chosen.
	 */
	String reason;

	/**
	 * 处理发送结果
	 */
	private Handler handler;
	/**
	 * Built in initState with this fragment as its listener, so report results arrive in
	 * onResponse.
	 */
	ReportAction api;
	/**
	 * 发送中的提示框
	 */
	private ActionDialog loadingDialog;

	/**
	 * 初始化传递过来的参数
	 */
	private void readIntent() {
		try {
			// Missing extras give -1 rather than throwing, and any exception here closes the
			// activity.
			accusationType = getActivity().getIntent().getIntExtra("type", -1);
			// Type 3 reads the target from "tucaoId" and type 4 from "commentId"; any other type
			// leaves targetId at 0.
			if (accusationType == 3) {
				targetId = getActivity().getIntent().getIntExtra("tucaoId", -1);
			} else if (accusationType == 4) {
				targetId = getActivity().getIntent().getIntExtra("commentId",
						-1);
			}

			toAccountId = getActivity().getIntent().getIntExtra("toaccountId",
					-1);
			caobarId = getActivity().getIntent().getIntExtra("caobarId", -1);
		} catch (Exception e) {
			getActivity().finish();
		}
	}

	/**
	 * 控制输入框的输入模式
	 * 
	 * @param mode 0 隐藏输入框, 1 显示输入框
	 */
	private void setInputMode(int mode) {
		// Runs on every switch, so text typed for "other" is dropped when another type is picked.
		otherContent.setText("");
		if (mode == 0) {
			// 隐藏输入框
			CaoBarUtils.hideView(otherContent);
		} else if (mode == 1) {
			// 显示输入框
			CaoBarUtils.showView(otherContent);
		}
	}

	private void bindViews(View v) {
		pornographyView = (TextView) v
				.findViewById(R.id.accusation_type_pornography);
		harassmentView = (TextView) v
				.findViewById(R.id.accusation_type_harassment_abuse);
		advertisingView = (TextView) v
				.findViewById(R.id.accusation_type_deceptive_advertising);
		regionalView = (TextView) v
				.findViewById(R.id.accusation_type_regional_attack);
		sensitiveView = (TextView) v
				.findViewById(R.id.accusation_type_sensitive_information);
		otherView = (TextView) v.findViewById(R.id.accusation_type_other);

		otherContent = (EditText) v
				.findViewById(R.id.accusation_type_other_content);

		// All six reason views share this fragment's onClick, which tells them apart by view id.
		pornographyView.setOnClickListener(this);
		harassmentView.setOnClickListener(this);
		advertisingView.setOnClickListener(this);
		regionalView.setOnClickListener(this);
		sensitiveView.setOnClickListener(this);
		otherView.setOnClickListener(this);

	}

	/**
	 * 选中举报类型
	 */
	private void selectType(TextView v) {
		v.setTextColor(CaoBarUtils.getColorById(R.color.color_white));
		v.setBackgroundColor(CaoBarUtils.getColorById(R.color.color_519f36));
	}

	private void initState() {
		// 生成一个handler
		handler = new Handler();
		// The handler is created on the thread that runs onCreateView, so Runnables posted to it
		// later run on that thread.
		api = new ReportAction(this);
		// 默认 填入色情
		reason = pornographyView.getText().toString();
	}

	private void deselectType(TextView v) {
		v.setTextColor(CaoBarUtils.getColorById(R.color.color_000000));
		v.setBackgroundColor(CaoBarUtils.getColorById(R.color.color_ededed));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent is read once, before any views exist, and the ids stay fixed for the
		// fragment's life.
		readIntent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so layout params from the container are not
		// applied to its root.
		View v = inflater.inflate(R.layout.caobar_accusation_fragment, null);
		bindViews(v);
		// Must follow bindViews, because the default reason is read from the pornography label
		// view.
		initState();
		return v;
	}

	@Override
	public void onClick(View v) {
		// Each case highlights the tapped view, resets the other five, hides the input and copies
		// the label into reason. The "other" case shows the input and empties reason instead, so
		// the user must type text before a send can go out.
		switch (v.getId()) {
		case R.id.accusation_type_pornography:
			selectType(pornographyView);
			deselectType(harassmentView);
			deselectType(advertisingView);
			deselectType(regionalView);
			deselectType(sensitiveView);
			deselectType(otherView);
			setInputMode(0);
			reason = pornographyView.getText().toString();
			break;
		case R.id.accusation_type_harassment_abuse:
			selectType(harassmentView);
			deselectType(pornographyView);
			deselectType(advertisingView);
			deselectType(regionalView);
			deselectType(sensitiveView);
			deselectType(otherView);
			setInputMode(0);
			reason = harassmentView.getText().toString();
			break;
		case R.id.accusation_type_deceptive_advertising:
			selectType(advertisingView);
			deselectType(pornographyView);
			deselectType(harassmentView);
			deselectType(regionalView);
			deselectType(sensitiveView);
			deselectType(otherView);
			setInputMode(0);
			reason = advertisingView.getText().toString();
			break;
		case R.id.accusation_type_regional_attack:
			selectType(regionalView);
			deselectType(pornographyView);
			deselectType(harassmentView);
			deselectType(advertisingView);
			deselectType(sensitiveView);
			deselectType(otherView);
			setInputMode(0);
			reason = regionalView.getText().toString();
			break;
		case R.id.accusation_type_sensitive_information:
			selectType(sensitiveView);
			deselectType(pornographyView);
			deselectType(harassmentView);
			deselectType(advertisingView);
			deselectType(regionalView);
			deselectType(otherView);
			setInputMode(0);
			reason = sensitiveView.getText().toString();
			break;
		case R.id.accusation_type_other:
			selectType(otherView);
			deselectType(pornographyView);
			deselectType(harassmentView);
			deselectType(advertisingView);
			deselectType(regionalView);
			deselectType(sensitiveView);
			setInputMode(1);
			reason = "";
			break;
		}
	}

	/**
	 * 发送举报内容
	 */
	private void submit() {
		// Typed text takes precedence over the selected label. For example, with a label selected
		// and nothing typed, the label is sent; with "other" selected and nothing typed, a failure
		// toast appears and no request starts.
		String other = otherContent.getText().toString().trim();
		if (TextUtils.isEmpty(other)) {// 如果填写的内容为空
			if (TextUtils.isEmpty(reason)) {
				Toast.makeText(getActivity(),
						CaoBarUtils.getStringById(R.string.accusation_send_fail),
						Toast.LENGTH_SHORT).show();
			} else {
				// 直接发送特定的举报理由
				showSendingDialog();
				sendRequest();
			}
		} else {
			// The dialog is shown before the thread starts, so the result Runnables always have a
			// dialog to dismiss.
			showSendingDialog();
			// Stores the untrimmed text; the trimmed copy only decides whether anything was typed.
			reason = otherContent.getText().toString();
			sendRequest();
		}
	}

	/**
	 * 显示发送中提示框
	 */
	private void showSendingDialog() {
		// The dialog is built once, on the first send, and later sends reuse it.
		if (loadingDialog == null) {
			loadingDialog = new ActionDialog(getActivity(),
					R.style.common_dialog_dim);
			loadingDialog.setMessage(getActivity().getString(R.string.tucao_sending));
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		} else {
			loadingDialog.show();
		}

	}

	/**
	 * 处理标题栏点击:左侧关闭本界面,右侧发送
	 */
	public void onActionBarItem(ActionBarItem type) {
		// Type values other than 0 and 1 are ignored.
		switch (type.type) {
		case 0:
			getActivity().finish();
			break;
		case 1:
			submit();
			break;
		}
	}

	/**
	 * 发送线程
	 */
	private void sendRequest() {
		// Each submit starts a new thread, which reads the fragment's fields at the moment it
		// runs.
		new SendThread(this).start();
	}

	/**
	 * 每次执行完发送后,取消dialog
	 */
	final void dismissDialog() {
		// Acts only when the dialog exists and is showing, so it does nothing if no dialog was
		// ever built.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * 发送结果
	 */
	@Override
	public void onResponse(String url, int code, Object object, int errorCode,
			Request request, Map<String, String> headers) {
		// Success requires a MapBase whose ok flag is true; anything else, null included, counts
		// as failure. UI work is posted to the handler, so it runs on the handler's thread
		// whichever thread calls back.
		if ((object instanceof MapBase) && ((MapBase) object).ok) {
			handler.post(new SendSuccessRunnable(this));
		} else {
			handler.post(new SendFailRunnable(this));
		}
	}
}
