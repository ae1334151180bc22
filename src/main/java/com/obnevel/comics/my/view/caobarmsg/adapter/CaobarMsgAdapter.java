/*
 * Feeds a ListView of message rows and picks a layout for each message from its typeId:
 * getItemViewType maps the type to an index, and getView sends each index to the builder for that
 * layout. The tucao and comment builders fill a CaobarMsgHolder cached in the row's tag and load
 * images through the shared ImageLoader, using one of two option sets built once in the
 * constructor. The adapter registers itself as the click listener on rows, reply labels, caobar
 * areas and portraits, and forwards every click to the CaobarMsgClickListener set through
 * setClickListener. Each of these views carries its row position as its id or its tag.
 */
package com.obnevel.comics.my.view.caobarmsg.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobar.util.TucaoContentHelper;
import com.obnevel.comics.caobar.emoji.EmojiText;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.my.bean.MsgType;
import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgModel;
import com.obnevel.comics.widget.NoScrollGridView;
import com.wdq.sdfknvbhg.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CaobarMsgAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Used to inflate row layouts and is handed to the emoji and tucao content helpers.
	 */
	private Context context;
	/**
	 * Backs getCount and getItem, so it must not be null; setMsgList replaces the reference.
	 */
	private List<CaobarMsgModel> msgList;
	/**
	 * May stay null, in which case onClick drops every click.
	 */
	private CaobarMsgClickListener clickListener;

	/**
	 * portraitOptions round user avatars with radius 100; imageOptions, with a zero corner radius
	 * and no scaling, serve caobar icons and tucao media.
	 */
	private DisplayImageOptions portraitOptions;
	private DisplayImageOptions imageOptions;

	public CaobarMsgAdapter(Context context, List<CaobarMsgModel> msgList) {
		super();
		this.context = context;
		this.msgList = msgList;
		initOptions();
	}

	/**
	 * Removes '&' markers from content and colors the text between the first and the last marker;
	 * null or empty content returns null. With a single marker the span runs from the start up to
	 * where that marker was; with no marker start and end stay 0, so the span is empty.
	 */
	private SpannableString formatContent(String content, int color) {
		SpannableString spannableString = null;
		if (!TextUtils.isEmpty(content)) {
			int start = 0;
			int end = 0;
			if (content.contains("&")) {
				// Worked example "x&ab&y": start is 1 and end is 4; the text before end without
				// markers is "xab" (3 chars), so end becomes 3, and "xaby" is colored over [1,3),
				// which is "ab".
				start = content.indexOf("&");
				end = content.lastIndexOf("&");
				// Example "ab&cd": start and end are both 2, so the span becomes [0,2) over "abcd"
				// and colors "ab".
				if (start == end) {
					start = 0;
					Log.d("Msg", "start->0," + "end->" + end + ",content");
				} else if (end > start) {
					// End moves back by the number of '&' before it, since all of them are removed.
					end = end - (end - content.substring(0, end).replace("&", "").length());
				}
				// The markers are removed only after both indexes are taken, because the indexes
				// are measured against the marked-up string.
				content = content.replace("&", "");
			}
			spannableString = new SpannableString(content);
			// color is a resource id, resolved through the application context.
			spannableString.setSpan(new ForegroundColorSpan(ComicsApplication
					.getAppContext().getResources().getColor(color)), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Ignores the recycled view and inflates a new row on every call, showing a fixed message;
	 * getView uses it for any type that getItemViewType does not recognize.
	 */
	private View createSimpleView(View view, int pos) {
		view = LayoutInflater.from(context).inflate(
				R.layout.caobar_msg_simple_textview, null);
		TextView tv = (TextView) view.findViewById(R.id.caobar_msg_simple_tv);
		tv.setText("暗杀教师槽吧的吧主被人暗杀了，想要当吧主的赶快抢。");
		return view;
	}

	/**
	 * Both option sets cache in memory and on disc and show a placeholder while loading, on
	 * failure and for an empty URI, so a missing URL still gives a default image.
	 */
	private void initOptions() {
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
				.showImageOnFail(R.drawable.img_bg_default)
				.showImageOnLoading(R.drawable.img_bg_default)
				.showImageForEmptyUri(R.drawable.img_bg_default).build();
		portraitOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
				.showImageOnFail(R.drawable.img_portrait_default)
				.showImageOnLoading(R.drawable.img_portrait_default)
				.showImageForEmptyUri(R.drawable.img_portrait_default).build();
	}

	/**
	 * Stores the row position as the tag and routes the click through onClick to clickListener.
	 */
	private void bindClickTag(ImageView imageView, int position) {
		imageView.setTag(position);
		imageView.setOnClickListener(this);
	}

	/**
	 * Loads nothing when caobarvo is absent or has no icon path, so the ImageView keeps whatever
	 * the recycled view already showed.
	 */
	private void loadCaobarIcon(ImageView imageView, CaobarMsgModel msgModel) {
		if (msgModel.caobarvo != null
				&& !TextUtils.isEmpty(msgModel.caobarvo.iconPath)) {
			ImageLoader.getInstance().displayImage(msgModel.caobarvo.iconPath, imageView,
					imageOptions);
		}
	}

	/**
	 * Fills the name, time, caobar name and emoji-rendered content only when both commentvo and
	 * caobarvo exist; if either is null, all four text views are left as they were.
	 */
	private void bindCommentText(CaobarMsgHolder holder, CaobarMsgModel msgModel) {
		if (msgModel.commentvo != null && msgModel.caobarvo != null) {
			holder.userName.setText(msgModel.commentvo.nick);
			holder.time.setText(msgModel.commentvo.createDate);
			holder.caobarName.setText(msgModel.caobarvo.caobarName);
			holder.content.setText(EmojiText.buildCommentText(null, null,
					msgModel.commentvo.content, R.color.color_2d5b81, context));
		}
	}

	/**
	 * Builds the text-only row that apply and prompt messages share. The cast to
	 * CaobarMsgTextHolder holds because ListView returns only views of the same view type, and
	 * both types 2 and 3 come here.
	 */
	private View getSimpleTextView(View view, int position) {
		CaobarMsgModel msgModel = (CaobarMsgModel) getItem(position);
		CaobarMsgTextHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.caobar_msg_simple_textview, null);
			holder = new CaobarMsgTextHolder();
			holder.textView = (TextView) view
					.findViewById(R.id.caobar_msg_simple_tv);
			view.setTag(holder);
		} else {
			holder = (CaobarMsgTextHolder) view.getTag();
		}
		holder.textView.setText(formatContent(msgModel.content,
				R.color.color_2d5b81));
		return view;
	}

	/**
	 * Passes portraitUrl even when it is empty; portraitOptions then shows the default portrait.
	 */
	private void loadUserPortrait(ImageView imageView, CaobarMsgModel msgModel) {
		if (msgModel.commentvo != null) {
			ImageLoader.getInstance().displayImage(msgModel.commentvo.portraitUrl, imageView,
					portraitOptions);
		}
	}
	
	/**
	 * Builds a tucao row: besides the comment text and the portrait, it binds the tucao's chartlet
	 * GIF and pictures through TucaoContentHelper. tucaovo is read without a null check, so
	 * messages of this type must carry one.
	 */
	private View getCaobarItemView(View view, int position) {
		CaobarMsgHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.caobar_msg_itemlayout, null);
			holder = new CaobarMsgHolder();
			holder.userName = (TextView) view
					.findViewById(R.id.caobar_msg_user_name);
			holder.time = (TextView) view.findViewById(R.id.caobar_msg_user_time);
			holder.caobarName = (TextView) view
					.findViewById(R.id.caobar_msg_caobar_name);
			holder.content = (TextView) view
					.findViewById(R.id.caobar_msg_content_text);
			holder.reply = (TextView) view.findViewById(R.id.caobar_msg_reply);
			holder.userPortrait = (ImageView) view
					.findViewById(R.id.caobar_msg_user_portrait);
			holder.caobarPortrait = (ImageView) view
					.findViewById(R.id.caobar_msg_caobar_portrait);
			holder.gifView = (GifImageView) view
					.findViewById(R.id.caobar_content_gif_iv);
			holder.simpleImage = (ImageView) view
					.findViewById(R.id.caobar_msg_simple_imageview);
			holder.imageGrid = (NoScrollGridView) view
					.findViewById(R.id.caobar_msg_content_image_gv);
			holder.caobarLayout = (LinearLayout) view
					.findViewById(R.id.caobar_msg_caobar_layout);

			view.setTag(holder);
		} else {
			holder = (CaobarMsgHolder) view.getTag();
		}
		CaobarMsgModel msgModel = (CaobarMsgModel) getItem(position);
		TucaoModel tucaoModel = msgModel.tucaovo;
		bindCommentText(holder, msgModel);
		loadUserPortrait(holder.userPortrait, msgModel);
		TucaoContentHelper.getInstance().bindChartlet(context,
				tucaoModel.chartlets,
				tucaoModel.mapChartlets, holder.gifView, imageOptions);
		TucaoContentHelper.getInstance().bindPictures(context,
				holder.simpleImage, holder.imageGrid, tucaoModel, imageOptions);
		loadCaobarIcon(holder.caobarPortrait, msgModel);
		holder.reply.setTag(position);
		holder.reply.setOnClickListener(this);
		holder.caobarLayout.setTag(position);
		holder.caobarLayout.setOnClickListener(this);
		// The row is identified by its id, set to the position, while reply and caobarLayout carry
		// the position as their tag, so the clicked view alone identifies the row.
		view.setId(position);
		view.setOnClickListener(this);
		return view;
	}
	
	/**
	 * Comment rows use the same layout and holder as tucao rows, so the GIF container, the single
	 * image and the grid are passed to hideView instead of being bound. Unlike tucao rows, the
	 * user portrait is also made clickable here.
	 */
	private View getPlainItemView(View view, int position) {
		CaobarMsgHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.caobar_msg_itemlayout, null);
			holder = new CaobarMsgHolder();
			holder.userName = (TextView) view
					.findViewById(R.id.caobar_msg_user_name);
			holder.time = (TextView) view.findViewById(R.id.caobar_msg_user_time);
			holder.caobarName = (TextView) view
					.findViewById(R.id.caobar_msg_caobar_name);
			holder.content = (TextView) view
					.findViewById(R.id.caobar_msg_content_text);
			holder.reply = (TextView) view.findViewById(R.id.caobar_msg_reply);
			holder.userPortrait = (ImageView) view
					.findViewById(R.id.caobar_msg_user_portrait);
			holder.caobarPortrait = (ImageView) view
					.findViewById(R.id.caobar_msg_caobar_portrait);
			holder.gifView = (GifImageView) view
					.findViewById(R.id.caobar_content_gif_iv);
			holder.simpleImage = (ImageView) view
					.findViewById(R.id.caobar_msg_simple_imageview);
			holder.imageGrid = (NoScrollGridView) view
					.findViewById(R.id.caobar_msg_content_image_gv);
			holder.caobarLayout = (LinearLayout) view
					.findViewById(R.id.caobar_msg_caobar_layout);

			view.setTag(holder);
		} else {
			holder = (CaobarMsgHolder) view.getTag();
		}
		CaobarMsgModel msgModel = (CaobarMsgModel) getItem(position);
		bindCommentText(holder, msgModel);
		loadUserPortrait(holder.userPortrait, msgModel);
		CaoBarUtils.hideView((View) holder.gifView.getParent());
		CaoBarUtils.hideView(holder.simpleImage);
		CaoBarUtils.hideView(holder.imageGrid);
		loadCaobarIcon(holder.caobarPortrait, msgModel);
		bindClickTag(holder.userPortrait, position);
		holder.reply.setTag(position);
		holder.reply.setOnClickListener(this);
		holder.caobarLayout.setTag(position);
		holder.caobarLayout.setOnClickListener(this);
		view.setId(position);
		view.setOnClickListener(this);
		return view;
	}

	public void setClickListener(CaobarMsgClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Swaps in a new list and redraws; the list must not be null because getCount calls size on
	 * it.
	 */
	public void setMsgList(List<CaobarMsgModel> msgList) {
		this.msgList = msgList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change whenever the list changes.
		return position;
	}

	/**
	 * Maps typeId to a layout index: tucao 0, comment 1, apply 2, prompt 3; any other type gives
	 * -1.
	 */
	@Override
	public int getItemViewType(int position) {
		int viewType = -1;
		CaobarMsgModel msgModel = msgList.get(position);
		switch (msgModel.typeId) {
		case MsgType.MSGTYPE_TUCAO:
			viewType = 0;
			break;
		case MsgType.MSGTYPE_COMMENT:
			viewType = 1;
			break;
		case MsgType.MSGTYPE_APPLY:
			viewType = 2;
			break;
		case MsgType.MSGTYPE_MSGPROMPT:
			viewType = 3;
			break;
		default:
			viewType = -1;
			break;
		}
		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int type = getItemViewType(position);
		// Types 2 and 3 share the text-only row; -1 falls through to createSimpleView.
		switch (type) {
		case 0:
			view = getCaobarItemView(convertView, position);
			break;
		case 1:
			view = getPlainItemView(convertView, position);
			break;
		case 2:
			view = getSimpleTextView(convertView, position);
			break;
		case 3:
			view = getSimpleTextView(convertView, position);
			break;
		default:
			view = createSimpleView(convertView, position);
			break;
		}
		return view;
	}

	/**
	 * Counts the four indexes, 0 to 3, that getItemViewType returns for known types.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * One handler serves rows, reply labels, caobar areas and portraits, and passes the clicked
	 * view on unchanged.
	 */
	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onViewClicked(v);
		}
	}
}
