/*
 * Builds a row layout in code from five children: an icon on the left, a single-line label to its
 * right, a centered progress spinner, and a full-width text field with a clear icon over its right
 * edge. The text field and clear icon start hidden, and callers reach them through the getters to
 * show them. Both constructors run init, which reads optional XML attributes for the icon, label
 * text, color and size. setProgressVisible swaps the icon and label for the spinner, and while the
 * spinner shows, touch-down events are swallowed.
 */
package com.obnevel.comics.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.res.StyleableSubset;

/**
 * 此控件自身带有图标、文字、progressbar以及输入框和清除图标，
 * 使用时，只需要 调用 setText等方法即可 更新内部数据，其中，
 * 进度条和图标的显示需要通过 setProgressVisible 手动切换。
 */
public class ItemActionView extends RelativeLayout {

	public ItemActionView(Context context) {
		super(context);
		init(context, null);
	}
	
	
	public ItemActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	private TextView textView;
	private ProgressBar progressBar;
	private ImageView imageView;
	private EditText editText;
	private ImageView clearImageView;
	
	public ImageView getClearImageView() {
		return clearImageView;
	}

	public EditText getEditText() {
		return editText;
	}

	public ImageView getImageView() {
		return imageView;
	}


	private void init(Context context, AttributeSet attrs) {
		Log.v("ExtraListViewLayout", "initUI(context)");
        int backgroundResId = -1;
        ColorStateList textColor = null;
        int textSizePx = -1;
        String text = null;
		// Reads four attributes by index from StyleableSubset.MyViewGroup: 0 the icon resource, 1
		// the label text, 2 the text size in pixels, 3 the color list. The values -1 and null mark
		// an attribute that was not given.
		if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableSubset.MyViewGroup);
            backgroundResId = attributes.getResourceId(0, -1);
            textColor = attributes.getColorStateList(3);
            textSizePx = attributes.getDimensionPixelSize(2, -1);
            text = attributes.getString(1);
            attributes.recycle();
        }
		// Image
		imageView = new ImageView(context);
        imageView.setPadding(0, 0, 0, 0);
        // The fixed id lets the label be placed RIGHT_OF the icon.
        imageView.setId(100);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This goes through the overridden setBackgroundResource, so the resource becomes the
        // icon's image, not this layout's background. It must run after imageView is created, or
        // the override's null check would drop it.
        if(backgroundResId != -1){
        	  this.setBackgroundResource(backgroundResId);
		}
        LayoutParams layoutParamsIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParamsIcon.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(imageView, layoutParamsIcon);
        //更新文字
        textView = new TextView(context);
        textView.setPadding(0, 0, 0, 0);
        textView.setSingleLine(true);
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.WHITE);

        if(text != null){
            setText(text);
        }
        // A missing color attribute falls back to white, so this line always replaces the color
        // set a few lines above.
        textView.setTextColor(textColor == null ? ColorStateList.valueOf(Color.WHITE) : textColor);
        if(textSizePx > 0){
            // The attribute size is applied in raw pixels, while the public setTextSize uses the
            // TextView default unit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        LayoutParams layoutParamsText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsText.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        layoutParamsText.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(textView, layoutParamsText);
        
		progressBar = new ProgressBar(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_IN_PARENT, TRUE);
		// Width and height are both set to CommonUtils.dp2sp(context, 20), overriding
		// WRAP_CONTENT.
		layoutParams.width = layoutParams.height = CommonUtils.dp2sp(context, 20.0F);
		progressBar.setVisibility(View.INVISIBLE);
		addView(progressBar, layoutParams);
		
		editText = new EditText(context);
		// This id is the anchor for the clear icon's ALIGN_RIGHT rule.
		editText.setId(200);
		LayoutParams editLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
		editLayoutParams.addRule(CENTER_VERTICAL, TRUE);
		editText.setVisibility(View.GONE);
		addView(editText, editLayoutParams);
		clearImageView = new ImageView(context);
		LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayoutParams.addRule(CENTER_VERTICAL, TRUE);
		imageLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, editText.getId());
		clearImageView.setVisibility(View.GONE);
		addView(clearImageView, imageLayoutParams);
	}
	// 进度条显示时消费按下事件，不出现按下的提示效果
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Log.v("ExtraListViewLayout", "onTouchEvent()");
		// Only the down event is consumed while the spinner is VISIBLE; other actions still fall
		// through to RelativeLayout's handling.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
				return true;
			}
		}
		return super.onTouchEvent(e);
	}
	
	/**
	 * Overridden to set the icon's image instead of this layout's background. A resource id of 0
	 * or -1 clears the image, and calls made before init creates the icon are ignored.
	 */
	@Override
	public void setBackgroundResource(int resid) {
		Log.v("ExtraListViewLayout", "setBackgroundResource()");
		if(imageView != null){
			if(resid != 0 && resid != -1){
				imageView.setImageResource(resid);
			}else{
				imageView.setImageDrawable(null);
			}
		}
	}
	
	/**
	 * visibility is compared with 0, the value of View.VISIBLE. Passing VISIBLE hides the icon and
	 * label and shows the spinner; any other value, e.g. GONE, restores the icon and label and
	 * hides the spinner.
	 */
	public void setProgressVisible(int visibility){
		if(imageView != null && progressBar != null && textView != null){
			if(visibility != 0){
				imageView.setVisibility(VISIBLE);
				textView.setVisibility(VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			}else{
				imageView.setVisibility(View.INVISIBLE);
				textView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Only the icon receives the selected state; super is not called, so this layout's own
	 * selected state stays unchanged.
	 */
	@Override
	public void setSelected(boolean selected) {
		if(imageView != null){
			imageView.setSelected(selected);
		} 
	}
	
	/**
	 * These setters do nothing until init has created the label.
	 */
	public void setText(String text){
        if(textView != null){
        	textView.setText(text);
        }
    }
	
	 public void setTextColor(int color){
        if(textView != null){
        	textView.setTextColor(color);
        }
    }
	 
	 /**
	  * textSize is in the TextView default unit, scaled pixels.
	  */
	 public void setTextSize(float  textSize){
        if(textView != null){
        	textView.setTextSize(textSize);
        }
    }

}
