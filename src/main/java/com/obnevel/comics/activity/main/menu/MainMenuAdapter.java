/*
 * Backs the side-menu list. It holds the ComicsMenuItem list given by setMenuAdapter and binds
 * each item to either a header row or a content row. Selection and tip changes edit the items in
 * place and then rebind the child views already in the parent through refreshViews, while the
 * feedback marker update goes through notifyDataSetChanged. Items are found by moduleId, so when
 * ids repeat only the first item matches.
 */
package com.obnevel.comics.activity.main.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.activity.main.ModuleKeyConstants;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class MainMenuAdapter extends BaseAdapter {
    protected static final String TAG = "MainMenuAdapter";

    /**
     * Row model. itemType picks the layout in getView, iconId is a drawable resource id,
     * isSelection marks the highlighted title and isShowInfo drives the feedback marker. tipInfo
     * is stored but getView does not bind it.
     */
    public static class ComicsMenuItem {
        public static final int TYPE_HEAD_ITEM = 1;
        public static final int TYPE_CONTENT_ITEM = 0;
        public String titleName;
        public int moduleId;
        public int itemType = TYPE_CONTENT_ITEM;
        public int iconId;
        public boolean isShowInfo;
        public boolean isSelection;
        public String tipInfo = "";
    }

    private List<MainMenuAdapter.ComicsMenuItem> mItemList;
    private LayoutInflater mLayoutInflater;
    /**
     * The list view this adapter fills. refreshViews rebinds its children directly.
     */
    private ViewGroup mParentView;

    public MainMenuAdapter(Context context, ViewGroup parentView) {
        super();
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mParentView = parentView;
    }

    /**
     * Passes each existing child to getView as convertView at the same index, which updates it in
     * place without a full data change. This works only while child i shows item i.
     */
    private void refreshViews() {
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            getView(i, mParentView.getChildAt(i), mParentView);
        }
    }

    /**
     * An unknown module id changes nothing.
     */
    public void changeModuleTipInfo(int moduleId, String tipInfo) {
        MainMenuAdapter.ComicsMenuItem item = findComicsMenuItem(moduleId);
        if (item != null) {
            item.tipInfo = tipInfo;
            refreshViews();
        }
    }

    /**
     * Only resets the flags; the caller refreshes the views.
     */
    public void clearItemSelection() {
        if (mItemList != null) {
            for (ComicsMenuItem menuItem : mItemList) {
                menuItem.isSelection = false;
            }
        }
    }

    /**
     * Linear search that returns the first matching item, or null when there is no match or no
     * list.
     */
    public MainMenuAdapter.ComicsMenuItem findComicsMenuItem(int moduleId) {
        if (mItemList != null) {
            for (MainMenuAdapter.ComicsMenuItem menuItem : mItemList) {
                if (menuItem.moduleId == moduleId) {
                    return menuItem;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // Before setMenuAdapter runs, the list counts as empty.
        return (mItemList == null) ? 0 : mItemList.size();
    }

    @Override
    public MainMenuAdapter.ComicsMenuItem getItem(int position) {
        // A position outside the list throws from List.get.
        return (mItemList == null) ? null : mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        MainMenuAdapter.ComicsMenuItem menuItem = getItem(postion);
        if (menuItem.itemType == MainMenuAdapter.ComicsMenuItem.TYPE_HEAD_ITEM) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.menu_category_layout, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_menu_category)).setText(menuItem.titleName);
        } else if (menuItem.itemType == MainMenuAdapter.ComicsMenuItem.TYPE_CONTENT_ITEM) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.menu_item_layout, null);
            }
            ImageView iconImageView = (ImageView) convertView.findViewById(R.id.menu_item_icon);
            TextView titleTextView = (TextView) convertView.findViewById(R.id.menu_item_title);
            TextView infoTextView = (TextView) convertView.findViewById(R.id.menu_item_info);
            ImageView newMsg = (ImageView) convertView.findViewById(R.id.menu_item_newmsg);
            iconImageView.setImageResource(menuItem.iconId);
            // Clears any pressed highlight left on a reused row.
            iconImageView.setSelected(false);
            titleTextView.setText(menuItem.titleName);
            titleTextView.setSelected(menuItem.isSelection);
            // Only the feedback module can show the new-message marker. Its isShowInfo flag is set through
            // setFeedback.
            if (menuItem.moduleId == ModuleKeyConstants.MODULE_ITEM_ID_FEEDBACK) {
                if (menuItem.isShowInfo) {
                    newMsg.setVisibility(View.VISIBLE);
                } else {
                    newMsg.setVisibility(View.GONE);
                }
            } else {
                newMsg.setVisibility(View.GONE);
            }
            // The tip text is always hidden
            infoTextView.setVisibility(View.GONE);
            convertView.setOnTouchListener(new IconTouchListener(this, iconImageView));
        }
        return convertView;
    }

    /**
     * Only content items of the feedback module change. The list refreshes once per such item.
     */
    public void setFeedback(boolean isShowInfo) {
        if (mItemList != null) {
            for (MainMenuAdapter.ComicsMenuItem item : mItemList) {
                if (item.itemType == MainMenuAdapter.ComicsMenuItem.TYPE_CONTENT_ITEM) {
                    if (item.moduleId == ModuleKeyConstants.MODULE_ITEM_ID_FEEDBACK) {
                        item.isShowInfo = isShowInfo;
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Matches by moduleId. An unknown id keeps the current selection; otherwise every flag is
     * cleared and exactly the matched item is selected before the rows are rebound.
     */
    public void setItemSelection(int moduleId) {
        MainMenuAdapter.ComicsMenuItem menuItem = findComicsMenuItem(moduleId);
        if (null != menuItem) {
            clearItemSelection();
            menuItem.isSelection = true;
            refreshViews();
        }
    }

    /**
     * Keeps the given list object, not a copy. The caller then calls notifyDataSetChanged, as
     * loadModuleMenus does.
     */
    public void setMenuAdapter(List<MainMenuAdapter.ComicsMenuItem> adapter) {
        mItemList = adapter;
    }

}
