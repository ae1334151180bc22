/*
 * Fragment showing the "people" emoji set as pages in a ViewPager, with a DotView page indicator.
 * onCreateView loads the names from EmojiConverter and wires up the pager and adapter.
 * onViewCreated then splits the names into pages of up to 20 icons, each followed by a delete
 * icon, and hands them to the adapter. Page changes update the dot selection and the adapter's
 * current page.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.activity.tucaodetail.adapter.EmojiPagerAdapter;
import com.obnevel.comics.caobar.emoji.EmojiConverter;
import com.obnevel.comics.caobar.emoji.EmojiUtils;
import com.obnevel.comics.caobar.tucao.view.DotView;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TucaoDetailEmojiFragment extends Fragment  implements ViewPager.OnPageChangeListener{
    private static final String TAG = TucaoDetailEmojiFragment.class.getSimpleName();
	private HashMap<String, ArrayList<String>> emojiMap;
	private ArrayList<String> emojiNames;
	private ViewPager viewPager;
	private EmojiPagerAdapter emojiAdapter;
	private DotView dotView;
	private View rootView;
	
	
	private void initViews(View view) {
		viewPager = (ViewPager)view.findViewById(R.id.tucao_gif_page);
		// The adapter is built with emojiNames, so loadEmojiData must already have run.
		emojiAdapter = new EmojiPagerAdapter(getActivity(), emojiNames);
		viewPager.setAdapter(emojiAdapter);
		viewPager.setOnPageChangeListener(this);
		dotView = (DotView)view.findViewById(R.id.tucao_gif_dot);
	}
	
	private void loadEmojiData() {
		emojiMap = EmojiConverter.getInstance(getActivity()).getEmojiMap();
		emojiNames = emojiMap.get("people");
	}
	public void buildEmojiPages(){
		List<List<Object>>pages = new ArrayList<List<Object>>();
		List<Object> singlePage = new ArrayList<Object>();
		float count = 0;
		int mDeletePosition = 0;
		int length = emojiNames.size();
		// With 45 names count is 2.25, so the outer loop runs for i = 0, 1, 2 and makes three
		// pages. Exactly 40 names gives 2.0 and two pages, and 20 or fewer gives one page.
		if (length > 20) {
			count = (float) (length * 1.0/20); 
		} else {
			count = 1;
		}
		for (int i = 0; i < count; i++) { // 以20个表情为一个单位进行分页
			for (int j = 0; j < 20; j++) {
			    //计算表情的下标，如果是第二页(即i为1)，下标就是 位置+20*页数
				mDeletePosition = i * 20 + j;
				//到达某一页该页上面还有空缺的位置 退出
				if (mDeletePosition == length) {
					break;  
				}
				singlePage.add(EmojiUtils.getEmojiResId(emojiNames.get(mDeletePosition),getActivity()));

			}
			Log.i(TAG, "mDeletePosition = "+mDeletePosition);
			// Every page, including a short last one, ends with the delete icon, so a full page
			// holds 21 items.
			singlePage.add(R.drawable.emoji_delete);
			pages.add(singlePage);
			singlePage = new ArrayList<Object>();
		}
		dotView.setCount(pages.size());
		dotView.invalidate();
		emojiAdapter.setPages(pages);
		emojiAdapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tucaodetail_emoji_fragment, null);
		// Must come before initViews, which creates the adapter from emojiNames.
		loadEmojiData();
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Log.i(TAG, "onPageSelected -- position = "+position);
		dotView.setSelected(position);
		dotView.invalidate();
		emojiAdapter.setPage(position);
		
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so dotView and emojiAdapter already exist here.
        buildEmojiPages();
    }
}
