/*
 * A full-area placeholder that shows either a loading spinner or an error or empty panel made of
 * an image, a message and a refresh button. initView builds all four children once and starts in
 * the loading state. setLoading switches which children are visible, and callers use the getters
 * to change the image, text or button action. Every touch that reaches the layout is consumed.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

/**
 * 扩展布局view
 * 显示加载中状态View 数据为空和加载失败View等
 */
public class ExtralViewLayout extends LinearLayout {
	
    private ImageView imageView;
    private TextView textView;
    private Button button;
    private ProgressBar progressBar;
    private float density;
    

	public ExtralViewLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public ExtralViewLayout(Context context,AttributeSet attr){
		super(context,attr);
		initView(context);
	}

	private void initView(Context context){
		Log.v("ExtraListViewLayout", "initUI(context)");

		density = context.getResources().getDisplayMetrics().density;
		// A 50dp gap above the image, used in panel mode.
		int mtopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,getResources().getDisplayMetrics());

		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(getResources().getColor(R.color.content_f6f6f6));
		imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.net_failed);
		LinearLayout.LayoutParams ivp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivp.gravity = Gravity.CENTER_HORIZONTAL;
		ivp.topMargin = mtopMargin;
		addView(imageView,ivp);

		// About 5dp in pixels, rounded. At density 2 it is 10 pixels, giving the text 20 pixels of
		// vertical padding, the button 30 by 10, and the spinner 100x100.
		int padding = (int) (5*density + 0.5);

		textView = new TextView(context);
		textView.setPadding(0, padding*2, 0, padding*2);
		textView.setTextColor(0xFFC6C6C6);
		textView.setText(R.string.search_empty);
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tlp.gravity = Gravity.CENTER_HORIZONTAL;
		addView(textView,tlp);
		
		button = new Button(context);
		button.setBackgroundResource(R.drawable.try_refresh_selector);
		button.setText(R.string.refresh);
		button.setPadding(padding*3, padding, padding*3, padding);
		button.setTextColor(0xFF45C01A);
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		blp.gravity = Gravity.CENTER_HORIZONTAL;
		
		addView(button,blp);
		
		progressBar = new ProgressBar(context);
		//设置出现动画的ProgressBar
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_cycle));
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(10*padding, 10*padding);
		plp.gravity = Gravity.CENTER;
		addView(progressBar, plp);
		
		// Starts in the loading state, with only the spinner visible.
		setLoading(true);
	}
	
	
	
	/**
	 * true centers the spinner alone. false hides it and stacks image, text and button from the
	 * top, centered horizontally. It also makes the button visible again after setButtonVisible.
	 */
	public void setLoading(boolean loading){
		if(loading){
			this.setGravity(Gravity.CENTER);
			imageView.setVisibility(GONE);
			textView.setVisibility(GONE);
			button.setVisibility(GONE);
			progressBar.setVisibility(VISIBLE);
		}else{
			this.setGravity(Gravity.CENTER_HORIZONTAL);
			imageView.setVisibility(VISIBLE);
			textView.setVisibility(VISIBLE);
			button.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
		}
	}
	
	public Button getButton() {
		return button;
	}
	public ImageView getImageView() {
		return imageView;
	}
	public TextView getTextView() {
		return textView;
	}
	
	/**
	 * Returning true consumes each touch, so views below this layout do not receive it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent arg1) {
		Log.v("ExtraListViewLayout", "onTouchEvent()");
		return true;
	}
	
	/**
	 * Takes a View visibility constant; the next setLoading call overrides it.
	 */
	public void setButtonVisible(int visibility) {
		button.setVisibility(visibility);
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
