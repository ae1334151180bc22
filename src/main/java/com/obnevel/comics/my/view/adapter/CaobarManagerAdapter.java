/*
 * List adapter for the caobars the user manages, showing each one's icon, name, follow, tucao and
 * message counts. Rows are filled through a recycled CaobarManagerViewHolder, and images load
 * through ImageLoader with this adapter's options. Tapping a row's report area stores that row in
 * selectedPosition and opens either a reminder screen or the handling screen. When handling
 * returns, decreaseMessageTotal lowers that same row's count, so the two calls share
 * selectedPosition and must happen in that order.
 */
package com.obnevel.comics.my.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.invalid.InvalidRemindActivity;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.my.bean.mycaobar.MyCaobarData;
import com.obnevel.comics.my.view.mycaobar.MyCaobarActivtiy;
import com.obnevel.comics.my.view.mycaobar.manager.CaobarHandleActivity;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class CaobarManagerAdapter extends BaseAdapter implements View.OnClickListener {
    private List<MyCaobarData> caobarList;
    private Context context;
    private DisplayImageOptions imageOptions;
    /**
     * Index of the row last tapped in onClick; decreaseMessageTotal reads it, and it is 0 before
     * any tap.
     */
    private int selectedPosition = 0;

    public CaobarManagerAdapter(Context context) {
        this.context = context;
        this.initImageOptions();
    }

    private void initImageOptions() {
        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .displayer(new CaobarManagerImageListener(this))
                .showImageOnFail(R.drawable.img_bg_default)
                .showImageOnLoading(R.drawable.img_bg_default)
                .showImageForEmptyUri(R.drawable.img_bg_default)
                .build();
    }

    /**
     * Needs caobarList already set and selectedPosition valid; for example 5 pending messages
     * minus 2 handled shows 3 after the refresh.
     */
    public void decreaseMessageTotal(int handleMsgCount) {
        this.caobarList.get(this.selectedPosition).messageTotal -= handleMsgCount;
        this.notifyDataSetChanged();
    }

    /**
     * The first call keeps the given list object itself and later calls append to it; no refresh
     * is triggered here, so the caller must call notifyDataSetChanged.
     */
    public void addCaobars(List<MyCaobarData> caobars) {
        if (this.caobarList == null) {
            this.caobarList = caobars;
        } else {
            this.caobarList.addAll(caobars);
        }
    }

    @Override
    public int getCount() {
        return this.caobarList != null ? this.caobarList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.caobarList != null ? this.caobarList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaobarManagerViewHolder holder;
        // Views are inflated only when there is no recycled view; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            holder = new CaobarManagerViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mycaobarmannageradapter, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.mycaobar_mannager_icon);
            holder.name = (TextView) convertView.findViewById(R.id.mycaobar_mannager_name);
            holder.followCount = (TextView) convertView.findViewById(R.id.mycaobar_mannager_follow);
            holder.tucaoCount = (TextView) convertView.findViewById(R.id.mycaobar_mannager_tucao);
            holder.reportCount = (TextView) convertView.findViewById(R.id.mycaobar_mannager_report);
            holder.reportLayout = (LinearLayout) convertView.findViewById(R.id.mycaobar_manager_report_layout);
            convertView.setTag(holder);
        }

        holder = (CaobarManagerViewHolder) convertView.getTag();
        MyCaobarData item = (MyCaobarData) this.getItem(position);
        holder.name.setText(item.caobarName);
        holder.followCount.setText(String.valueOf(item.followTotal));
        holder.tucaoCount.setText(String.valueOf(item.tucaoTotal));
        holder.reportCount.setText(String.valueOf(item.messageTotal));
        ImageLoader.getInstance().displayImage(item.iconPath, holder.icon, this.imageOptions);
        // The row position goes on the report area's tag so onClick can find the item; it is set
        // on every bind because recycled views move between rows.
        holder.reportLayout.setTag(position);
        holder.reportLayout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        this.selectedPosition = ((Integer) v.getTag()).intValue();
        MyCaobarData item = (MyCaobarData) this.getItem(this.selectedPosition);
        // Only rows with pending messages react; a state of "N" in either case opens
        // InvalidRemindActivity with the name, and anything else opens CaobarHandleActivity.
        if (item.messageTotal > 0) {
            Intent intent;
            if ("N".equalsIgnoreCase(item.state)) {
                intent = new Intent(this.context, InvalidRemindActivity.class);
                intent.putExtra("caobarname", item.caobarName);
                this.context.startActivity(intent);
            } else {
                intent = new Intent(this.context, CaobarHandleActivity.class);
                // The caobar id is narrowed to int for the extra, and the context must be a
                // MyCaobarActivtiy so the result with request code 100 comes back there.
                intent.putExtra("caobarId", (int) item.caobarId);
                ((MyCaobarActivtiy) this.context).startActivityForResult(intent, 100);
            }
        } else {
            Toast.makeText(this.context, CaoBarUtils.getStringById(R.string.no_handle_info), Toast.LENGTH_SHORT).show();
        }

    }
}
