/*
 * Shows the GIF picker as swipeable pages, each page a grid built from one inner list of GIF paths
 * supplied through setData. Tapping the first cell of a grid opens the GIF-adding screen. Tapping
 * any other cell wraps that path in a PhotoModel and hands it to TucaoController. A long press
 * opens a preview popup that loads the GIF, and the next touch release or cancel on a grid hides
 * that popup again. notifyDataSetChanged arms a countdown that makes the pager rebuild its pages
 * instead of reusing them.
 */
package com.obnevel.comics.caobar.tucao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnevel.comics.activity.tucao.adapter.GifGridAdapter;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.caobar.tucao.util.GifLoadTask;
import com.obnevel.comics.caobar.tucao.view.GifAddActivity;
import com.obnevel.comics.caobar.tucao.view.GifPreviewPopup;
import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.controller.TucaoController;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class GifPagerAdapter extends PagerAdapter implements View.OnTouchListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private Context context;
    private GifPreviewPopup loadingDialog;
    /**
     * How many more getItemPosition calls should answer POSITION_NONE after a refresh; zero means
     * the default answer is used.
     */
    private int pendingRefresh = 0;
    /**
     * Overwritten by every instantiateItem, so it holds only the adapter of the most recently
     * built page.
     */
    private GifGridAdapter gridAdapter;

    private List<List<String>> pageData;

    public void setData(List<List<String>> pages) {
        pageData = pages;
    }

    public GifPagerAdapter(Context c) {
        context = c;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View)object);
        }
    }

    @Override
    public int getCount() {
        return pageData == null ? 0 : pageData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged with 3 pages the counter is 4, so the next four calls return
        // POSITION_NONE and the pager recreates each page; later calls fall through to the
        // default.
        if (pendingRefresh > 0) {
            --pendingRefresh;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Inflates the page for {@code position}: a grid of the GIFs of that page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate a new layout from our resources
        View view = LayoutInflater.from(this.context).inflate(R.layout.tucao_pager_item, null);
        GridView gridview = (GridView)view.findViewById(R.id.tucao_gifpicture_gv);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the page fills the pager in both
        // directions.
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        // pageData is read without a null check; getCount reports 0 while it is null, which keeps
        // the pager from asking for pages before setData.
        gridAdapter = new GifGridAdapter(context, pageData.get(position));
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemLongClickListener(this);
        gridview.setOnTouchListener(this);
        gridview.setOnItemClickListener(this);
        // Return the View
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void notifyDataSetChanged() {
        // let getItemPosition report POSITION_NONE so the existing pages are recreated
        pendingRefresh = getCount() + 1;
        super.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cell 0 of every page is the add entry rather than a GIF. Other cells are looked up
        // through the clicked grid's own adapter, not gridAdapter, so the path comes from the page
        // that was actually touched.
        if (position == 0) {
            GifAddActivity.start(context);
        } else {
            Object object = ((Adapter)parent.getAdapter()).getItem(position);
            if (object != null) {
                PhotoModel model = new PhotoModel();
                model.type = 4;
                model.gifPath = (String)object;
                TucaoController.getInstance().startUpdate(model);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("TucaoGifPagerAdapter", "position = " + position + ",id=" + id);
        Object object = ((Adapter)parent.getAdapter()).getItem(position);
        // Returning true also for the add cell and empty cells consumes the long press, so no item
        // click follows it.
        if (position == 0 || object == null) {
            return true;
        }
        loadingDialog = new GifPreviewPopup(context);
        loadingDialog.show();
        GifLoadTask loadTask = new GifLoadTask(loadingDialog.getGifView(), null);
        loadTask.load((String)object);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the grid still receives the touch for scrolling and item clicks; the
        // handler only closes a preview left open by a long press.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (loadingDialog != null) {
                loadingDialog.hide();
                loadingDialog = null;
            }
            break;
        }
        return false;
    }
}
