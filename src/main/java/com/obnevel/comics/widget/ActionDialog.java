/*
 * Shows one of several choice dialogs inside a single Dialog; each show method inflates its own
 * layout and adds it as content. Each show method adds to the content rather than replacing it.
 * Clicks are handled by separate package-level listener classes, which read this dialog's
 * package-visible fields, cancel the dialog and report a result through itemClickListener.
 * setOnItemClickListener must therefore be called before any click that reports a result. In the
 * date picker, WheelChangeListener and updateDayWheel keep the day wheel matched to the chosen
 * year and month.
 */
package com.obnevel.comics.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.comics.core.bean.Gender;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.util.AppConfig;
import com.obnevel.comics.widget.wheelview.WheelView;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ActionDialog extends Dialog {
	
	/**
	 * This one listener is shared by all gender option views: it records the tapped text in
	 * selectedGender and moves the selected state.
	 */
	View.OnClickListener clickListener;
	/**
	 * Filled by addGenderOptions during showGenderDialog. GenderOptionListener clears the
	 * selection on every entry here before marking the tapped view.
	 */
	ArrayList<TextView> genderOptions;
	OnItemClickListener itemClickListener;
	/**
	 * Null until a gender option is tapped. GenderConfirmListener then falls back to the stored
	 * gender, then to the default name, and resets this field to null after reporting.
	 */
	String selectedGender;

	/**
	 * The 1-based day the date picker opened with. updateDayWheel passes selectedDay - 1 as each
	 * new day adapter's index.
	 */
	private int selectedDay;
	/**
	 * Bounds of the year wheel. Wheel index i stands for year minYear + i, so index 0 is 1900 and
	 * index 200 is 2100.
	 */
	private final int minYear;
	private final int maxYear;
	private TextView signingMessage;
	/**
	 * Rebuilt on every updateDayWheel call. DateConfirmListener reads the chosen day text from
	 * here, so this field must be the adapter currently on the day wheel.
	 */
	NumericWheelAdapter dayAdapter;
	public ActionDialog(final Context context, int theme){
		super(context, theme);
		clickListener = new GenderOptionListener(this);	
		minYear = 1900;
		maxYear = 2100;

	}
	
	/**
	 * Wires every child of the container as a gender option, so each child must be a TextView or
	 * the cast fails. A child starts selected when its text equals the stored gender's name, or
	 * the default name when no gender is stored.
	 */
	private void addGenderOptions(LinearLayout container){
		for(int i = 0; i < container.getChildCount(); i++){
			TextView option = (TextView)container.getChildAt(i);
			option.setOnClickListener(clickListener);
			genderOptions.add(option);
			Gender g = UserManager.instance().getGender();
			String genderName = "帅哥";
			if (g != null) {
				genderName = g.name;
			}
			if(option.getText().equals(genderName)){
				option.setSelected(true);
			}	
		}
	}
	/**
	 * Creates genderOptions before wiring the options, because GenderOptionListener walks that
	 * list on each tap.
	 */
	public void showGenderDialog(){
		genderOptions = new ArrayList<TextView>();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		View dialogView = View.inflate(getContext(), R.layout.gender_dialog, null);
		LinearLayout topLayout = (LinearLayout) dialogView.findViewById(R.id.line_gender_top);
		LinearLayout bottomLayout = (LinearLayout) dialogView.findViewById(R.id.line_gender_bottom);
		
		addGenderOptions(topLayout);
		addGenderOptions(bottomLayout);
		View cancelView = dialogView.findViewById(R.id.tv_gender_cancel);
		cancelView.setOnClickListener(new GenderCancelListener(this));
		View confirmView = dialogView.findViewById(R.id.tv_gender_confirm);
		confirmView.setOnClickListener(new GenderConfirmListener(this));
		addContentView(dialogView, lp);
	}
	
	//年份范围为1900到2100
	public void showDatePicker(int startYear, int startMonth, int startDay) {
		// A value of -1 in any argument means unset. The year then falls back to 2000, the month
		// to 0 (January, zero-based like Calendar.MONTH) and the day to 1.
		if (startYear == -1) {
			startYear = 2000;
		}
		if (startMonth == -1) {
			startMonth = 0;
		}
		if (startDay == -1) {
			startDay = 1;
		}
		// Stored before updateDayWheel runs below, which uses it as the day adapter's index.
		this.selectedDay = startDay;
		View dialogView = View.inflate(getContext(), R.layout.date_picker_dialog, null);
		
		Calendar calendar = Calendar.getInstance();
		
		WheelView year = (WheelView) dialogView.findViewById(R.id.year);
		WheelView month = (WheelView) dialogView.findViewById(R.id.month);
		WheelView day = (WheelView) dialogView.findViewById(R.id.day);

		// month
		WheelChangeListener listener = new WheelChangeListener(this, year, month, day);
		// The wheel index equals the zero-based month, so index 0 shows 01. This two-digit text
		// goes straight into the date string that DateConfirmListener builds.
		String months[] = new String[] { "01", "02", "03", "04", "05", "06",
				"07", "08", "09", "10", "11", "12" };
		ArrayWheelAdapter monthAdapter =  new ArrayWheelAdapter(this, getContext(), months, startMonth);
		monthAdapter.setItemResource(R.layout.date_year);
		monthAdapter.setItemTextResource(R.id.tv_year);
		month.setViewAdapter(monthAdapter);
		month.setVisibleItems(3);
		month.setCurrentItem(startMonth);
		// The same listener is added to the month and year wheels, so changing either one rebuilds
		// the day wheel.
		month.addChangingListener(listener);

		// year
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, getContext(), 
				minYear, maxYear, startYear - minYear);
		yearAdapter.setItemResource(R.layout.date_year);
		yearAdapter.setItemTextResource(R.id.tv_year);
		year.setViewAdapter(yearAdapter);
		year.setVisibleItems(3);
		//第一个参数为index，设置在哪一个item页
		year.setCurrentItem(startYear - minYear);
		year.addChangingListener(listener);
		
		// day
		updateDayWheel(year, month, day);
		// By this point updateDayWheel has already set an adapter sized to the month. startDay - 1
		// turns the 1-based day into a wheel index, so day 15 becomes index 14.
		day.setVisibleItems(3);
		day.setCurrentItem(startDay - 1);

		TextView confirm = (TextView) dialogView.findViewById(R.id.tv_date_confirm);
		// The year and month adapters are handed over directly, but the day adapter is read from
		// dialog.dayAdapter at click time. That is because it is replaced whenever the year or
		// month changes.
		confirm.setOnClickListener(new DateConfirmListener(this, yearAdapter, year, monthAdapter, month, day));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(dialogView, lp);
	}
	
	/**
	 * A camera click reports 100 and an album click reports 200 through itemClickListener, and
	 * each then cancels the dialog.
	 */
	public void showPortraitDialog(Activity activity){
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		View dialogView = View.inflate(getContext(), R.layout.mod_portrait_dialog, null);
		TextView tv_camera = (TextView) dialogView.findViewById(R.id.tv_camera);
		TextView tv_album = (TextView) dialogView.findViewById(R.id.tv_album);

		tv_camera.setOnClickListener(new CameraListener(this));

		tv_album.setOnClickListener(new AlbumListener(this));
	 	
	   addContentView(dialogView, lp);
	}

	/**
	 * Required before any confirm, share, camera or album click that reports a result, since those
	 * listeners call it directly.
	 */
	public void setOnItemClickListener(OnItemClickListener listener){
		this.itemClickListener = listener;
	}

	//按所选年月重建日期滚轮
	void updateDayWheel(WheelView year, WheelView month,
			WheelView day) {
		// The day is set to 1 before the year and month so that moving to a shorter month cannot
		// roll over. For example, if today is the 31st, setting February would otherwise spill
		// into March.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Converts the wheel index to a year: index 0 is minYear.
		calendar.set(Calendar.YEAR, year.getCurrentItem() + minYear);
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// Days in the chosen month, such as 30 for April, or 28 or 29 for February depending on
		// the year.
		int curYearDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A new adapter over 1 to curYearDays replaces the old one each time. Its index,
		// selectedDay - 1, is the day the picker opened with, not the day last scrolled to.
		dayAdapter = new NumericWheelAdapter(this, getContext(),1, curYearDays, selectedDay - 1);
		dayAdapter.setItemResource(R.layout.date_year);
		dayAdapter.setItemTextResource(R.id.tv_year);
		day.setViewAdapter(dayAdapter);
		// Keeps the current day but clamps it to the month's length. In a 30-day month, index 30
		// (day 31) becomes day 30, which is index 29.
		int curDay = Math.min(curYearDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}
	
	/**
	 * Shows a running loading animation with a message. Touches outside the dialog do not close
	 * it.
	 */
	public void showSigningDialog(String message){
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		View dialogView = View.inflate(getContext(), R.layout.signing_dialog, null);
		setCanceledOnTouchOutside(false);
		ImageView mainLayout = (ImageView) dialogView.findViewById(R.id.iv_signing);
		// R.anim.signing must be an animation-list resource for the cast below to succeed.
		mainLayout.setImageResource(R.anim.signing);
		//注意此处的Drawable为AnimationDrawable，所以此处一定要强制类型转换
		AnimationDrawable drawable = (AnimationDrawable)mainLayout.getDrawable();
		drawable.start();

		signingMessage = (TextView) dialogView.findViewById(R.id.tv_signing_msg);
		signingMessage.setText(message);

	    addContentView(dialogView, lp);
	}
	
	/**
	 * Cancel only closes the dialog; confirm closes it and reports null through itemClickListener.
	 */
	public void showWeixinDownloadDialog() {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		View dialogView = View.inflate(getContext(), R.layout.weixin_download_dialog, null);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_wxdownload_cancel);
		TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_wxdownload_confirm);

		tv_cancel.setOnClickListener(new WeixinCancelListener(this));

		tv_confirm.setOnClickListener(new WeixinConfirmListener(this));
	    addContentView(dialogView, lp);
	}
	
	/**
	 * Cancel only closes the dialog; confirm closes it and calls itemClickListener with null.
	 */
	public void showSignOutDialog(Activity activity) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		View dialogView = View.inflate(getContext(), R.layout.sign_out_dialog, null);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_signout_cancel);
		TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_signout_confirm);
		tv_cancel.setOnClickListener(new SignOutCancelListener(this));

		tv_confirm.setOnClickListener(new SignOutConfirmListener(this));
		addContentView(dialogView, lp);
	}

	
	/**
	 * The share targets cancel the dialog and then report codes 1 to 5: QqShareListener 1,
	 * QzoneShareListener 2, WeiboShareListener 3, WeixinShareListener 4 and FriendShareListener 5.
	 * Cancel reports nothing.
	 */
	public void showShareDialog(Activity activity) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		View dialogView = View.inflate(getContext(), R.layout.detail_share_dialog, null);
		LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.line_detail_share);
		ImageView QQSharte = (ImageView) dialogView.findViewById(R.id.iv_qq_share);
		ImageView QzoneSharte = (ImageView) dialogView.findViewById(R.id.iv_qzone_share);
		ImageView weiboSharte = (ImageView) dialogView.findViewById(R.id.iv_weibo_share);
		ImageView weixinSharte = (ImageView) dialogView.findViewById(R.id.iv_weixin_share);
		ImageView friendSharte = (ImageView) dialogView.findViewById(R.id.iv_friend_share);
		TextView tv_action_cancel = (TextView) dialogView.findViewById(R.id.tv_share_cancel);
		QQSharte.setOnClickListener(new QqShareListener(this));

		QzoneSharte.setOnClickListener(new QzoneShareListener(this));

		weiboSharte.setOnClickListener(new WeiboShareListener(this));

		weixinSharte.setOnClickListener(new WeixinShareListener(this));

		friendSharte.setOnClickListener(new FriendShareListener(this));

		tv_action_cancel.setOnClickListener(new ShareCancelListener(this));
		// Stretches the share row to the full screen width returned by AppConfig; the 1.0 factor
		// leaves that width unchanged.
		ViewGroup.LayoutParams lp1 = new LinearLayout.LayoutParams((int)(AppConfig.getScreenWidth(activity) * 1.0),ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp1);
		addContentView(dialogView, lp);
	}

	// The forms the callers use for the show methods above.

	public void setMessage(String message) {
		showSigningDialog(message);
	}

	public void setupWeixinPrompt() {
		showWeixinDownloadDialog();
	}

	public void setContent(Activity activity) {
		showSignOutDialog(activity);
	}

	public void setDate(int startYear, int startMonth, int startDay) {
		showDatePicker(startYear, startMonth, startDay);
	}

	public void setupGenderItems() {
		showGenderDialog();
	}

	/**
	 * init and initView both show the share dialog.
	 */
	public void init(Activity activity) {
		showShareDialog(activity);
	}

	public void initView(Activity activity) {
		showShareDialog(activity);
	}
}
