package com.obnevel.comics.feedback.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.comics.feedback.bean.FeedbackInfo;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the feedback list: the question, its answer once there is one, and a mark on a question
 * that failed to send (state 2); tapping such a row reports it to the FeedbackClick.
 */
public class FeedBackAdapter extends BaseAdapter {

	public interface FeedbackClick {
		void onClick(View view, int position);
	}

	private final LayoutInflater inflater;
	private List<FeedbackInfo> dataList = new ArrayList<FeedbackInfo>();
	private FeedbackClick onItemClick;

	public FeedBackAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setOnItemClick(FeedbackClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	public void setData(List<FeedbackInfo> data) {
		dataList = data;
	}

	public List<FeedbackInfo> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public FeedbackInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fb_list_item, parent, false);
		}
		FeedbackInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.fb_item_question)).setText(info.getQuestion());
		TextView answer = (TextView) convertView.findViewById(R.id.fb_item_answer);
		answer.setText(info.getAnswer());
		answer.setVisibility(TextUtils.isEmpty(info.getAnswer()) ? View.GONE : View.VISIBLE);
		View failed = convertView.findViewById(R.id.fb_item_failed);
		if (info.getState() == 2) {
			failed.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onItemClick != null) {
						onItemClick.onClick(view, position);
					}
				}
			});
		} else {
			failed.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}
}
