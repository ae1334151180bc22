/*
 * Lays out a flat list of chapter loader models as list rows of up to four cells. setData sizes
 * each chapter name as one or two width units and packs them into rows. getView turns a row index
 * into model positions with getRowStartPosition and fills each slot through getItemView, using the
 * width as the slot's layout weight. Each cell shows the name and a progress bar styled by
 * updateItemState. Unless readonly, the cell registers with LoaderManager so download reports come
 * back through LoaderProgressCallback on the main-looper handler. Selection, reader and click
 * state live on the LoaderModel objects themselves.
 */
package com.obnevel.comics.activity.comicchapter.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnevel.comics.activity.main.ComicsCommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.manage.loader.LoaderManager;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChapterListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Width units (1 or 2) of the models in each list row, in model order. rows and models must
     * stay in step, since a row's cells map to consecutive models.
     */
    private List<List<Integer>> rows = new ArrayList<List<Integer>>();
    private List<LoaderModel> models = new ArrayList<LoaderModel>();
    private LayoutInflater inflater;
    private Context context;

    private ItemClickListener itemClickListener;
    /**
     * Main-looper handler that LoaderProgressCallback posts through, so loader reports touch views
     * only on the main thread.
     */
    Handler handler;
    /**
     * Chapter index of the reading history, or -1 for none. setData uses it to mark isReader on
     * newly added models.
     */
    private int readerChapterIndex = -1;
    private boolean readonly = false;

    public ChapterListAdapter(Context context, boolean readonly) {
        super();

        inflater = LayoutInflater.from(context);
        this.context = context;
        handler = new Handler(context.getMainLooper());
        this.readonly = readonly;
    }

    /**
     * Sums the cell counts of all rows before this one to get the row's first model position; e.g.
     * rows [[1,1,2],[2,2]] put row 1 at model 3. getView calls it only with positions below
     * rows.size().
     */
    private int getRowStartPosition(int position) {
        if (position < rows.size()) {
            int item = 0;
            for (int i = 0; i < position; i++) {
                item = item + rows.get(i).size();
            }
            return item;
        } else
            return rows.size() - 1;
    }

    /**
     * Binds one model to a cell view, reusing convertView when the slot already holds one. The
     * holder sits under a keyed tag while the plain tag carries the model position read by
     * onClick, so the two tags don't overwrite each other.
     */
    protected View getItemView(final int position, ViewGroup convertView) {
        ViewGroup itemView;
        ChapterItemHolder itemHolder;
        if (convertView == null) {
            itemView = (ViewGroup) inflater.inflate(R.layout.chapter_list_item, null);
            itemHolder = new ChapterItemHolder(this);
            itemHolder.nameView = (TextView) itemView.findViewById(R.id.chapter_name);
            itemHolder.progressBar = (SeekBar) itemView.findViewById(R.id.chapter_progress);
            itemView.setTag(R.id.chapter_item_viewholder, itemHolder);

        } else {
            itemView = convertView;
        }

        itemHolder = (ChapterItemHolder) itemView.getTag(R.id.chapter_item_viewholder);

        // A position past the models leaves the cell's earlier name and progress in place.
        LoaderModel model = getModel(position);
        itemView.setOnClickListener(this);
        itemView.setTag(position);

        if (model != null) {
            itemHolder.nameView.setText(model.chapter.name);
            // The maximum comes first: setProgress clamps to the maximum the bar holds.
            if (model.chapter.pictures != null)
                itemHolder.progressBar.setMax(model.chapter.pictures.size());
            itemHolder.progressBar.setProgress(model.loadePicIndex);
            updateItemState(itemHolder, model);

            // LoaderStateRunnable compares this chapter index with the reported model, so it can
            // ignore reports for a cell that has since been rebound.
            itemHolder.progressBar.setTag(model.chapter.index);

            if (!readonly)
                LoaderManager.registerProgress(itemView, model, new LoaderProgressCallback(this, itemHolder));
        }
        return itemView;
    }

    public LoaderModel getModel(int position) {
        return position >= models.size() ? null : models.get(position);

    }

    public void clear() {
        rows.clear();
        models.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Styles a cell from its loader state. Not started shows the bar only when selected; start and
     * pause show it with their own thumb; complete hides it and picks a background from isReader
     * first, then state. Any other loadeState leaves the views as they were.
     */
    protected void updateItemState(ChapterItemHolder itemHolder, LoaderModel model) {
        if (itemHolder == null || model == null || model.chapter == null)
            return;

        if (model.loadeState == LoaderModel.STATE_LOADER_NONE)
        {
            if (model.isSelect) {
                itemHolder.progressBar.setVisibility(View.VISIBLE);
                itemHolder.nameView.setBackgroundResource(R.drawable.chapter_loader_state);
            } else {
                itemHolder.progressBar.setVisibility(View.INVISIBLE);
                if (model.isReader) {
                    itemHolder.nameView.setBackgroundResource(R.drawable.chapter_reader_history);
                } else {
                    itemHolder.nameView.setBackgroundResource(R.drawable.chapter_item_normal_select);
                }

            }
        } else if (model.loadeState == LoaderModel.STATE_LOADER_START) {
            itemHolder.progressBar.setVisibility(View.VISIBLE);
            itemHolder.progressBar.setThumb(context.getResources().getDrawable(R.drawable.chapter_progress_start));
            itemHolder.nameView.setBackgroundResource(R.drawable.chapter_loader_state);
        } else if (model.loadeState == LoaderModel.STATE_LOADER_PAUSE) {
            itemHolder.progressBar.setVisibility(View.VISIBLE);
            itemHolder.progressBar.setThumb(context.getResources().getDrawable(R.drawable.chapter_progress_pause));
            itemHolder.nameView.setBackgroundResource(R.drawable.chapter_loader_state);
        } else if (model.loadeState == LoaderModel.STATE_LOADER_COMPLETE
                ) {
            itemHolder.progressBar.setVisibility(View.INVISIBLE);
            if (model.isReader) {
                itemHolder.nameView.setBackgroundResource(R.drawable.chapter_reader_history);
            } else if (model.state == LoaderModel.STATE_LOAD_CLICK) {
                itemHolder.nameView.setBackgroundResource(R.drawable.shape_border_gray);
            } else if (model.state == LoaderModel.STATE_FINISH_CLICK) {
                itemHolder.nameView.setBackgroundResource(R.drawable.chapter_reader_complete);
            } else {
                itemHolder.nameView.setBackgroundResource(R.drawable.shape_border_gray);
            }

        }
    }

    /**
     * Replaces the data and gives a chapter-less model a placeholder chapter with index i and an
     * empty name, so later steps never see a null chapter. The only refresh happens inside clear,
     * before the new rows are built.
     */
    public void setData(List<LoaderModel> data) {
        clear();
        if (data == null || data.size() == 0)
            return;

        // each chapter takes 1 or 2 units of width, depending on its name length
        List<Integer> wordLen = new ArrayList<Integer>();
        for (int i = 0; i < data.size(); i++) {
            LoaderModel m = data.get(i);

            Chapter chapter = m.chapter;

            if (chapter == null) {
                chapter = new Chapter();
                chapter.index = i;
                chapter.name = "";
                m.chapter = chapter;
            }

            String name = chapter.name == null ? "" : chapter.name;
            int chineseCount = ComicsCommonUtils.getChineseCount(name);

            // Adds the Chinese character count to the length, so those characters count twice;
            // above 8 means width 2, e.g. a 9-letter name, or 5 characters of which 4 are Chinese.
            if (name.length() + chineseCount > 8) {
                wordLen.add(2);
            } else
                wordLen.add(1);

            // A reader chapter remembered from setReaderChapter marks its model here, so it still
            // applies after the data is replaced.
            if (readerChapterIndex != -1) {
                if (readerChapterIndex == m.chapter.index)
                    m.isReader = true;
            }
            models.add(m);
        }
        // pack the widths into rows of at most 4 units
        int currLength = 0;
        // Trace for widths [1,1,2,2,1]: the first row takes 1,1,2 to reach 4, the next 2 opens a
        // new row, and the last 1 joins it as [2,1].
        for (int i = 0; i < wordLen.size(); i++) {
            if (currLength == 0)
                rows.add(new ArrayList<Integer>());

            int len = wordLen.get(i);
            if (currLength + len <= 4) {
                rows.get(rows.size() - 1).add(len);
                currLength = currLength + len;
            } else {
                rows.add(new ArrayList<Integer>());
                rows.get(rows.size() - 1).add(len);
                currLength = len;
            }

        }

    }

    public void clearSelection() {
        if (models.size() == 0)
            return;
        for (LoaderModel model : models) {
            model.isSelect = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every model whose chapter index matches and clears isReader on the rest. The index is
     * also kept for later setData calls.
     */
    public void setReaderChapter(int index) {
        readerChapterIndex = index;
        for (int i = 0; i < models.size(); i++) {
            LoaderModel model = models.get(i);
            if (model.chapter.index == index)
                model.isReader = true;
            else
                model.isReader = false;
        }
        notifyDataSetChanged();

    }

    /**
     * Selects only models whose loading has not started; started, paused and complete ones keep
     * their flag.
     */
    public void selectAll() {
        if (models.size() == 0)
            return;
        for (LoaderModel model : models) {
            if (model.loadeState == LoaderModel.STATE_LOADER_NONE)
                model.isSelect = true;
        }
        notifyDataSetChanged();
    }

    public void toggleSelect(int position) {
        LoaderModel model = getModel(position);
        if (model != null) {
            model.isSelect = !model.isSelect;
            notifyDataSetChanged();
        }
    }

    /**
     * Sets state on every model without refreshing. updateItemState reads it only for completed
     * chapters.
     */
    public void setState(int state) {
        for (LoaderModel model : models) {

            model.state = state;
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        Log.v("ChapterListAdapter", "getItemId()");
        return 0;
    }

    /**
     * Fills the four slot containers of a row view. Used slots get their cell and a weight equal
     * to its width. The first unused slot becomes an invisible spacer weighing what is left, and
     * later ones are gone, so weights add up to 4; e.g. row [2,1] gives weights 2, 1, spacer 1,
     * then gone.
     */
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        Log.v("ChapterListAdapter", "getView()");
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.chapter_list_item_layout, null);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }

        if (position < rows.size()) {
            List<Integer> row = rows.get(position);

            int wordCount = 0;
            for (int i = 0; i < 4; i++) {

                ViewGroup layout = (ViewGroup) ((ViewGroup) rowView).getChildAt(i);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                if (i < row.size()) {
                    wordCount = wordCount + row.get(i);
                    // Passing the slot's existing child lets getItemView rebind it instead of
                    // inflating; only a fresh cell without a parent is added to the slot.
                    ViewGroup itemView = (ViewGroup) (layout.getChildCount() > 0 ? layout
                            .getChildAt(0) : null);
                    View view = getItemView(getRowStartPosition(position) + i, itemView);
                    if (view != null && view.getParent() == null)
                        layout.addView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));

                    if (view != null) {
                        layoutParams.weight = row.get(i);
                        layout.setVisibility(View.VISIBLE);
                        layout.setLayoutParams(layoutParams);
                    }

                } else {
                    if (wordCount == 4) {
                        layout.setVisibility(View.GONE);
                    } else {
                        layoutParams.weight = 4 - wordCount;
                        layout.setVisibility(View.INVISIBLE);
                        wordCount = 4;
                        layout.setLayoutParams(layoutParams);
                    }
                }
            }
        }

        return rowView;
    }

    /**
     * The tag is the model position set in getItemView. Clicks with no model or no listener are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        LoaderModel model = getModel(position);
        if (model == null || itemClickListener == null)
            return;
        itemClickListener.onItemClick(position, model);
    }

}
