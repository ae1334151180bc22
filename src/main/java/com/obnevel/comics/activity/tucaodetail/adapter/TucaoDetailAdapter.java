/*
 * Binds a list whose row 0 is the tucao header drawn from model and whose later rows are the
 * comments, so row n shows comments index n - 1. The two view types keep header and comment rows
 * in separate recycling pools, and getView dispatches on the type. Header rows show nick, date,
 * portrait, content and pictures, or the accusation message for state "N". Comment rows build
 * emoji text from the commenter and an optional toNick. setComments swaps the list and redraws;
 * setModel alone does not redraw.
 */
package com.obnevel.comics.activity.tucaodetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobar.util.TucaoContentHelper;
import com.obnevel.comics.caobar.emoji.EmojiText;
import com.obnevel.comics.core.bean.TucaoComment;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.ItemLayout;
import com.obnevel.comics.widget.NoScrollGridView;
import com.wdq.sdfknvbhg.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class TucaoDetailAdapter extends BaseAdapter {
	/**
	 * Package-visible so UserClickListener can start activities with it.
	 */
	Context context;
	private List<TucaoComment> comments;
	private TucaoModel model;
	/**
	 * Shared options for content images: memory and disc caching, exact scaling, radius 0, and
	 * img_bg_default for loading, failure and empty uris.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * Top margin read from the comment layout when it is inflated, and restored on every row other
	 * than row 1.
	 */
	private int commentTopMargin;

	public TucaoDetailAdapter(Context context, List<TucaoComment> comments,
			TucaoModel model) {
		this.context = context;
		this.comments = comments;
		this.model = model;

		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
				.showImageOnFail(R.drawable.img_bg_default)
				.showImageOnLoading(R.drawable.img_bg_default)
				.showImageForEmptyUri(R.drawable.img_bg_default).build();
	}

	/**
	 * Binds the single header row. A recycled header view brings its TucaoViewHolder in the tag,
	 * so the view lookups run only on first inflation.
	 */
	private View createTucaoView(View convertView) {
		TucaoViewHolder holder = null;
		if (convertView == null) {
			holder = new TucaoViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tucaodetail_tucao_item, null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.tucaodetail_top_layout);
			holder.nickView = (TextView) convertView
					.findViewById(R.id.tucaodetail_user_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tucaodetail_user_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tucaodetail_content_text);
			holder.portraitView = (ImageView) convertView
					.findViewById(R.id.tucaodetail_user_portrait);
			holder.gifView = (GifImageView) convertView
					.findViewById(R.id.caobar_content_gif_iv);
			holder.imageGridView = (NoScrollGridView) convertView
					.findViewById(R.id.tucaodetail_content_image_gv);
			holder.simpleImageView = (ImageView) convertView
					.findViewById(R.id.tucaodetail_simple_imageview);
			convertView.setTag(holder);
		} else {
			holder = (TucaoViewHolder) convertView.getTag();
		}

		holder.nickView.setText(model.nick);
		holder.timeView.setText(model.createDate);
		if (!TextUtils.isEmpty(model.portraitUrl)) {
			loadPortrait(holder.portraitView);
		}
		// state "N": the tucao was reported, so its content is hidden
		if ("N".equals(model.state)) {
			holder.contentView.setText(CaoBarUtils
					.getStringById(R.string.accusation_show_message));
			holder.contentView.setTextColor(CaoBarUtils
					.getColorById(R.color.color_696969));
			// The gif view's parent is hidden rather than the gif view itself.
			CaoBarUtils.hideView((View) holder.gifView.getParent());
			CaoBarUtils.hideView(holder.simpleImageView);
			CaoBarUtils.hideView(holder.imageGridView);
		} else {
			// Empty content hides the text view, and it is shown again otherwise, since the same
			// view may have been hidden earlier.
			if (!TextUtils.isEmpty(model.content)) {
				CaoBarUtils.showView(holder.contentView);
				holder.contentView.setText(model.content);
			} else {
				CaoBarUtils.hideView(holder.contentView);
			}
			TucaoContentHelper.getInstance().bindChartlet(context,
					model.chartlets, model.mapChartlets, holder.gifView,
					imageOptions);
			TucaoContentHelper.getInstance().bindPictures(context,
					holder.simpleImageView, holder.imageGridView, model,
					imageOptions);
		}

		// A new UserClickListener is attached on each bind, so the header click always uses the
		// current model.
		bindHeaderClick(holder.layout, model);
		return convertView;
	}

	/**
	 * Binds comment row position using comments index position - 1, so position must be 1 or more.
	 */
	private View createCommentView(View convertView, int position) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tucaodetail_comment_item, null);
			holder.itemLayout = (ItemLayout) convertView
					.findViewById(R.id.tucaodetail_comment_itemlayout);
			// Read from the freshly inflated layout, before any bind below changes it.
			commentTopMargin = ((LinearLayout.LayoutParams) holder.itemLayout
					.getLayoutParams()).topMargin;
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		TucaoComment comment = (TucaoComment) getItem(position);

		// This writes the message into the comment object itself, so its original content is
		// replaced in the list.
		if ("N".equals(comment.state)) {
			holder.itemLayout.getContentTv().setTextColor(
					CaoBarUtils.getColorById(R.color.color_696969));
			comment.content = CaoBarUtils
					.getStringById(R.string.accusation_show_message);
		} else {
			holder.itemLayout.getContentTv().setTextColor(
					CaoBarUtils.getColorById(R.color.color_333333));
		}

		// An empty toNick is passed as null, so only a non-empty toNick reaches buildCommentText.
		if (TextUtils.isEmpty(comment.toNick)) {
			holder.itemLayout.getContentTv().setText(
					EmojiText.buildCommentText(comment.nick, null,
							comment.content, R.color.color_2d5b81, context));
		} else {
			holder.itemLayout.getContentTv().setText(
					EmojiText.buildCommentText(comment.nick, comment.toNick,
							comment.content, R.color.color_2d5b81, context));
		}
		holder.itemLayout.getTimeTv().setText(
				CaoBarUtils.formatTimeAgo(comment.createDate));

		TucaoContentHelper.getInstance().bindChartlet(context,
				comment.chartlets, comment.mapChartlets,
				holder.itemLayout.getContentGifIv(), imageOptions);

		holder.itemLayout.show();

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemLayout
				.getLayoutParams();
		// Recycled views keep whatever margin they last had, so every row sets it: row 1 gets 10
		// dp and the others get the inflated value.
		params.topMargin = position == 1 ? ImageUtils.dpToPx(10) : commentTopMargin;
		holder.itemLayout.setLayoutParams(params);

		convertView.setBackgroundResource(R.drawable.btn_comment_item_click_selector);

		return convertView;
	}

	/**
	 * Loads the portrait with its own options: radius 100 rounds it, and img_portrait_default
	 * covers loading, failure and empty uris. The options are rebuilt on every call.
	 */
	private void loadPortrait(ImageView view) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
				.showImageOnFail(R.drawable.img_portrait_default)
				.showImageOnLoading(R.drawable.img_portrait_default)
				.showImageForEmptyUri(R.drawable.img_portrait_default).build();
		ImageLoader.getInstance().displayImage(model.portraitUrl, view, options);
	}

	private void bindHeaderClick(RelativeLayout layout, TucaoModel model) {
		layout.setOnClickListener(new UserClickListener(this, model));
	}

	/**
	 * Changes only the field. The header shows the new model after the next redraw, for example
	 * one triggered by setComments.
	 */
	public void setModel(TucaoModel model) {
		this.model = model;
	}

	public void setComments(List<TucaoComment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list still yields one row for the header.
		return comments == null ? 1 : comments.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? model : comments.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must stay within 0 to getViewTypeCount() - 1, because the list uses it to pick a
		// recycling pool.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		switch (getItemViewType(position)) {
		case 0:
			view = createTucaoView(convertView);
			break;
		case 1:
			view = createCommentView(convertView, position);
			break;
		}
		return view;
	}
}
