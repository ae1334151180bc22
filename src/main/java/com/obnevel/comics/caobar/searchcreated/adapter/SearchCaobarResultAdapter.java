/*
 * Feeds a list view with search result rows of three kinds, chosen per item by its ResultType: a
 * hot caobar title, a caobar title from the results, or a caobar name. The item's type ordinal is
 * reported as its view type, and getView dispatches on it to one of three display methods. Each of
 * these inflates its own layout once and caches a holder in the view's tag. The list is supplied
 * through setData and may be null, in which case the adapter is empty.
 */
package com.obnevel.comics.caobar.searchcreated.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.caobar.searchcreated.bean.SearchCaobarData;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class SearchCaobarResultAdapter extends BaseAdapter {

    private List<SearchCaobarData> data;
    private Context mContext;

    public SearchCaobarResultAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per ResultType constant, three in all. The list recycles views
        // only within a type, which lets each display method cast the tag of a reused view to its
        // own holder class.
        return SearchCaobarResultAdapter.ResultType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the enum ordinal, so reordering ResultType changes which layout a
        // stored type maps to. With no data, BaseAdapter's default of 0 is returned.
        return data != null ? data.get(position).type.ordinal() : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ResultType.hotbartitle.ordinal() == getItemViewType(position)) {
            convertView = displayHotTitle(position, convertView);
        } else if (ResultType.bartitle.ordinal() == getItemViewType(position)) {
            convertView = displayBarTitle(position, convertView);
        } else {
            convertView = displayName(position, convertView);
        }
        return convertView;
    }

    /**
     * 显示热门细吧标题
     */
    private View displayHotTitle(int position, View convertView) {
        // Binds nothing from the item, so the row shows the hot title layout as inflated; the
        // holder is only stored in the tag.
        HotBarTitleHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new HotBarTitleHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotbartitle_layout, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HotBarTitleHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * 显示搜索结果中的细吧标题
     */
    private View displayBarTitle(int position, View convertView) {
        BarTitelHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new BarTitelHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_bartitle_layout,
                    null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.search_bar_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BarTitelHolder) convertView.getTag();
        }
        // The name is set on every call, whether the view is new or reused, so a recycled row
        // never shows the previous item's name.
        viewHolder.title.setText(data.get(position).caobarName);
        return convertView;
    }

    /**
     * 显示细吧名称Item
     */
    private View displayName(int position, View convertView) {
        BarInfoHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new BarInfoHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_barname_layout,
                    null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.search_bar_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BarInfoHolder) convertView.getTag();
        }
        // As with titles, the name is rebound on every call so recycled rows are overwritten.
        viewHolder.name.setText(data.get(position).caobarName);
        return convertView;
    }

    /**
     * Keeps the caller's list reference and does not notify the view; call notifyDataSetChanged
     * afterwards for the list to redraw.
     */
    public void setData(List<SearchCaobarData> dataList) {
        this.data = dataList;
    }

    public enum ResultType {
        barname, hotbartitle, bartitle
    }

    /**
     * 细吧信息
     */
    private static class BarInfoHolder {
        TextView name;
    }

    /**
     * 热门细吧标题
     */
    private static class HotBarTitleHolder {
        TextView title;
        ImageView icon;
    }

    /**
     * 搜索结果中bar的标题Holder
     */
    private static class BarTitelHolder {
        TextView title;
    }
}
