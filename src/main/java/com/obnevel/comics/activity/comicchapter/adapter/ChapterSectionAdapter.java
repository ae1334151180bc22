/*
 * Shows chapters as a grid of four-slot rows and tracks one selected chapter. setChapters runs
 * splitIntoRows, which gives each chapter one slot or, when getTextWidth exceeds 4, two slots
 * (itself plus a hidden marker), and pads rows with invisible fillers; it returns the row holding
 * selectedIndex. getView maps each slot's marker or width onto a visibility and a layout weight,
 * highlights the selected chapter and tags the slot with its row and column. onClick reads that
 * tag back, moves the selection and tells the SectionClickListener.
 */
package com.obnevel.comics.activity.comicchapter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obnevel.comics.activity.main.ComicsCommonUtils;
import com.obnevel.comics.core.bean.Chapter;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterSectionAdapter extends BaseAdapter implements
		OnClickListener {
	private Context context;
	private List<List<Chapter>> sections = new ArrayList<List<Chapter>>();
	private int selectedIndex = -1;
	private SectionClickListener listener;
	/**
	 * Zero-width params with weight 1 and weight 2. One instance of each is shared by every slot
	 * layout the adapter fills.
	 */
	private LayoutParams narrowParams;
	private LayoutParams wideParams;
	/**
	 * A name wider than this many units takes a wide slot.
	 */
	private final int columnCount = 4;
	/**
	 * Slot count after which a row is full. When index equals it, only one slot is left, which is
	 * too few for a wide chapter.
	 */
	private final int maxSlots = 3;
	private int normalBackground = R.drawable.shape_border;
	private int selectedBackground = R.drawable.shape_border_red;

	public ChapterSectionAdapter(Context context) {
		super();
		this.context = context;
		narrowParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		wideParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
	}

	/**
	 * Rebuilds the rows and returns the row containing selectedIndex, or -1 if none does; set the
	 * selection first for its row to be found. It does not refresh the list.
	 */
	public int setChapters(List<Chapter> chapters) {

		sections = splitIntoRows(chapters);
		for (int i = 0; i < sections.size(); i++) {
			List<Chapter> row = sections.get(i);
			for (int j = 0; j < row.size(); j++) {
				Chapter chapter = row.get(j);
				if (chapter.index == selectedIndex) {
					return i;
				}
			}

		}

		return -1;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * A selected value of 0 keeps the current selected drawable; normal is always replaced.
	 */
	public void setBackgrounds(int normal, int selected) {

		this.normalBackground = normal;
		if (selected != 0)
			this.selectedBackground = selected;
	}

	public void setListener(SectionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return sections.size();
	}

	@Override
	public Object getItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Expects every row to hold exactly four chapters, as splitIntoRows builds them. A slot with
	 * index -10000 is gone and one with -20000 is an invisible weight-1 filler. Any other slot
	 * gets weight 2 if its name is wider than columnCount, else weight 1. A wide chapter is always
	 * followed by a gone marker, so a row's weights add up to 4.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder;
		if (convertView == null) {

			convertView = View.inflate(context,
					R.layout.comic_chapterlist_item, null);
			holder = new SectionViewHolder();
			holder.firstText = (TextView) convertView
					.findViewById(R.id.tv_chapter_section_first);
			holder.secondText = (TextView) convertView
					.findViewById(R.id.tv_chapter_section_second);
			holder.thirdText = (TextView) convertView
					.findViewById(R.id.tv_chapter_section_third);
			holder.forthText = (TextView) convertView
					.findViewById(R.id.tv_chapter_section_forth);
			holder.firstLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_chapter_section_first);
			holder.secondLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_chapter_section_second);
			holder.thirdLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_chapter_section_third);
			holder.forthLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_chapter_section_forth);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		List<Chapter> chapters = sections.get(position);

		Chapter first = chapters.get(0);
		Chapter second = chapters.get(1);
		Chapter third = chapters.get(2);
		Chapter forth = chapters.get(3);


		// Only the slot whose chapter matches selectedIndex gets the selected background; passing
		// 0 resets all four.
		if (selectedIndex != -1) {

			if (selectedIndex == first.index) {
				updateSectionBackground(R.id.tv_chapter_section_first, holder);
			} else if (selectedIndex == second.index) {
				updateSectionBackground(R.id.tv_chapter_section_second, holder);
			} else if (selectedIndex == third.index) {
				updateSectionBackground(R.id.tv_chapter_section_third, holder);
			} else if (selectedIndex == forth.index) {
				updateSectionBackground(R.id.tv_chapter_section_forth, holder);
			} else {
				updateSectionBackground(0, holder);
			}

		} else

			updateSectionBackground(0, holder);

		if (first.index == -10000) {
			holder.firstLayout.setVisibility(View.GONE);
		} else if (first.index == -20000) {
			holder.firstLayout.setVisibility(View.INVISIBLE);
			holder.firstLayout.setLayoutParams(narrowParams);
		} else if (!TextUtils.isEmpty(first.name)
				&& getTextWidth(first.name) > columnCount) {
			holder.firstLayout.setVisibility(View.VISIBLE);
			holder.firstLayout.setLayoutParams(wideParams);
			holder.firstText.setText(first.name);
		} else if (TextUtils.isEmpty(first.name)
				|| getTextWidth(first.name) <= columnCount) {
			holder.firstLayout.setVisibility(View.VISIBLE);
			holder.firstLayout.setLayoutParams(narrowParams);
			holder.firstText.setText(first.name);
		}
		// The row,column tag lets onClick find this chapter in sections.
		holder.firstLayout.setTag(String.valueOf(position + ","
				+ 0));

		if (second.index == -10000) {
			holder.secondLayout.setVisibility(View.GONE);
		} else if (second.index == -20000) {

			holder.secondLayout.setVisibility(View.INVISIBLE);
			holder.secondLayout.setLayoutParams(narrowParams);
		} else if (!TextUtils.isEmpty(second.name)
				&& getTextWidth(second.name) > columnCount) {
			holder.secondLayout.setVisibility(View.VISIBLE);
			holder.secondLayout.setLayoutParams(wideParams);
			holder.secondText.setText(second.name);
		} else if (TextUtils.isEmpty(second.name)
				|| getTextWidth(second.name) <= columnCount) {
			holder.secondLayout.setVisibility(View.VISIBLE);
			holder.secondLayout.setLayoutParams(narrowParams);
			holder.secondText.setText(second.name);
		}
		holder.secondLayout.setTag(String.valueOf(position + ","
				+ 1));

		if (third.index == -10000) {
			holder.thirdLayout.setVisibility(View.GONE);
		} else if (third.index == -20000) {
			holder.thirdLayout.setVisibility(View.INVISIBLE);
			holder.thirdLayout.setLayoutParams(narrowParams);
		} else if (!TextUtils.isEmpty(third.name)
				&& getTextWidth(third.name) > columnCount) {
			holder.thirdLayout.setVisibility(View.VISIBLE);
			holder.thirdLayout.setLayoutParams(wideParams);
			holder.thirdText.setText(third.name);
		} else if (TextUtils.isEmpty(third.name)
				|| getTextWidth(third.name) <= columnCount) {
			holder.thirdLayout.setVisibility(View.VISIBLE);
			holder.thirdLayout.setLayoutParams(narrowParams);
			holder.thirdText.setText(third.name);
		}
		holder.thirdLayout.setTag(String.valueOf(position + ","
				+ 2));

		if (forth.index == -10000) {
			holder.forthLayout.setVisibility(View.GONE);
		} else if (forth.index == -20000) {
			holder.forthLayout.setVisibility(View.INVISIBLE);
			holder.forthLayout.setLayoutParams(narrowParams);
		} else if (!TextUtils.isEmpty(forth.name)
				&& getTextWidth(forth.name) > columnCount) {
			holder.forthLayout.setVisibility(View.VISIBLE);
			holder.forthLayout.setLayoutParams(wideParams);
			holder.forthText.setText(forth.name);
		} else if (TextUtils.isEmpty(forth.name)
				|| getTextWidth(forth.name) <= columnCount) {
			holder.forthLayout.setVisibility(View.VISIBLE);
			holder.forthLayout.setLayoutParams(narrowParams);
			holder.forthText.setText(forth.name);
		}

		holder.forthLayout.setTag(String.valueOf(position + ","
				+ 3));

		holder.firstLayout.setOnClickListener(this);
		holder.secondLayout.setOnClickListener(this);
		holder.thirdLayout.setOnClickListener(this);
		// Every slot shares this adapter as listener; the tag tells the slots apart.
		holder.forthLayout.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Gives the text with this id the selected drawable and the other three the normal one. Any
	 * other id, such as 0, sets all four to normal.
	 */
	private void updateSectionBackground(int id, SectionViewHolder holder) {
		switch (id) {
		case R.id.tv_chapter_section_first:
			holder.firstText.setBackgroundResource(selectedBackground);
			holder.secondText.setBackgroundResource(normalBackground);
			holder.thirdText.setBackgroundResource(normalBackground);
			holder.forthText.setBackgroundResource(normalBackground);
			break;
		case R.id.tv_chapter_section_second:
			holder.secondText.setBackgroundResource(selectedBackground);
			holder.firstText.setBackgroundResource(normalBackground);
			holder.thirdText.setBackgroundResource(normalBackground);
			holder.forthText.setBackgroundResource(normalBackground);
			break;
		case R.id.tv_chapter_section_third:
			holder.thirdText.setBackgroundResource(selectedBackground);
			holder.firstText.setBackgroundResource(normalBackground);
			holder.secondText.setBackgroundResource(normalBackground);
			holder.forthText.setBackgroundResource(normalBackground);
			break;
		case R.id.tv_chapter_section_forth:
			holder.forthText.setBackgroundResource(selectedBackground);
			holder.firstText.setBackgroundResource(normalBackground);
			holder.secondText.setBackgroundResource(normalBackground);
			holder.thirdText.setBackgroundResource(normalBackground);
			break;
		default:
			holder.firstText.setBackgroundResource(normalBackground);
			holder.secondText.setBackgroundResource(normalBackground);
			holder.thirdText.setBackgroundResource(normalBackground);
			holder.forthText.setBackgroundResource(normalBackground);
			break;
		}
	}

	@Override
	public void onClick(View v) {

		// Parses the row,column tag set in getView. The listener must be set before any slot is
		// clicked.
		String[] tag = v.getTag().toString().split(",");
		int row = Integer.parseInt(tag[0]);
		int sectionIndex = Integer.parseInt(tag[1]);
		Chapter chapter = sections.get(row).get(sectionIndex);
		setSelectedIndex(chapter.index);
		notifyDataSetChanged();
		listener.onSectionClick(v, chapter);
	}

	/**
	 * Counts each character reported by ComicsCommonUtils.getChineseCount as one unit and every
	 * two other characters as one, rounding down. E.g. 10 characters with none counted give 5, and
	 * 4 characters with 2 counted give 3.
	 */
	private int getTextWidth(String str) {

		int len = str.length();
		int zhLen = ComicsCommonUtils.getChineseCount(str);
		return (len - zhLen) / 2 + zhLen;
	}

	// Rows always hold 4 slots: index -10000 is the hidden slot taken by a wide
	// chapter's second half, -20000 an invisible filler slot.
	private List<List<Chapter>> splitIntoRows(List<Chapter> chapters) {
		// index counts the slots used in freeRow. isThirdToForth marks a wide chapter that met a
		// single free slot and must move to the next row.
		List<List<Chapter>> earthRow = new ArrayList<List<Chapter>>();
		List<Chapter> freeRow = new ArrayList<Chapter>();
		int index = 0;
		boolean isThirdToForth = false;
		for (int i = 0; i < chapters.size(); i++) {
			Chapter chapter = chapters.get(i);
			if (getTextWidth(chapter.name) <= 4) {
				freeRow.add(chapter);
				index++;
			} else {
				// With three slots used, a wide chapter cannot fit, so the last slot becomes a
				// filler and the chapter is carried over.
				if (index != maxSlots) {
					freeRow.add(chapter);
					index++;
					Chapter empty = new Chapter();
					empty.index = -10000;
					freeRow.add(empty);
					index++;
				} else {
					Chapter empty = new Chapter();
					empty.index = -20000;
					freeRow.add(empty);
					index++;
					isThirdToForth = true;
				}
			}
			// A full row is flushed. A carried wide chapter opens the next row with its hidden
			// marker, leaving index at 2.
			if (index > maxSlots) {
				earthRow.add(freeRow);
				freeRow = new ArrayList<Chapter>();
				if (isThirdToForth) {
					freeRow.add(chapter);
					Chapter empty = new Chapter();
					empty.index = -10000;
					freeRow.add(empty);
					index = 2;
					isThirdToForth = false;
				} else {
					index = 0;
				}
			}
			// After the last chapter, a partial row is padded with fillers to four slots; an empty
			// one (number 4) is dropped. Trace: narrow, narrow, narrow, wide gives [n,n,n,filler]
			// then [wide,hidden,filler,filler].
			if (i == chapters.size() - 1) {
				if (freeRow.size() != 4) {
					int number = 4 - freeRow.size();
					if (number != 4) {
						for (int add = 0; add < number; add++) {
							Chapter empty = new Chapter();
							empty.index = -20000;
							freeRow.add(empty);
						}
						earthRow.add(freeRow);
					}
				}
			}
		}
		// An empty input gives no rows.
		return earthRow;
	}
}
