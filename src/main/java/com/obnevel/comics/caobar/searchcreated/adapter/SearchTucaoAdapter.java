/*
 * Renders tucao search results as list rows, each showing emoji-built text, a chartlet image and a
 * picture grid or single image. getView inflates the row once and caches its views in a
 * ViewHolder. It then sets the text itself and hands the image parts to TucaoContentHelper,
 * together with the display options built in the constructor. Data arrives through initData, which
 * replaces the list, and setData, which appends to it, so later pages can be added behind the
 * first one in order.
 */
package com.obnevel.comics.caobar.searchcreated.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obnevel.comics.activity.caobar.util.TucaoContentHelper;
import com.obnevel.comics.caobar.emoji.EmojiText;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoData;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.widget.NoScrollGridView;
import com.wdq.sdfknvbhg.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SearchTucaoAdapter extends BaseAdapter {

    protected static final String TAG = "SearchTucaoAdapter";
    private List<SearchTucaoData> data;
    private Context mContext;
    private DisplayImageOptions mDisplayImageOptions;
    private DisplayImageOptions mRoundedDisplayImageOptions;

    /**
     * Options are built once here and shared by every row rather than rebuilt per getView call.
     */
    public SearchTucaoAdapter(Context context) {
        this.mContext = context;
        initImageOptions();
    }

    /**
     * 初始化图片显示配置
     */
    private void initImageOptions() {
        // The two option sets differ only in arguments: ImageScaleType.NONE with radius 0 and the background
        // default, versus ImageScaleType.EXACTLY with radius 100 and the portrait default.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new RoundedBitmapDisplayer(0))
                .showImageOnFail(R.drawable.img_bg_default)
                .showImageOnLoading(R.drawable.img_bg_default)
                .showImageForEmptyUri(R.drawable.img_bg_default)
                .build();
        mRoundedDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(100))
                .showImageOnFail(R.drawable.img_portrait_default)
                .showImageOnLoading(R.drawable.img_portrait_default)
                .showImageForEmptyUri(R.drawable.img_portrait_default)
                .build();
    }

    @Override
    public int getCount() {
        // Null data counts as an empty list, giving zero rows.
        return data != null ? (data.size() > 0 ? data.size() : 0) : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated; reused rows take them from the
        // tag. The bind steps below therefore run on views that may still show another item's
        // content.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_tuco_itemlayout,
                    null);
            viewHolder.tucaoContent = (TextView)convertView
                    .findViewById(R.id.search_tucao_item_content);
            viewHolder.gifView = (GifImageView)convertView.findViewById(R.id.caobar_content_gif_iv);
            viewHolder.gifFlag = (ImageView)convertView.findViewById(R.id.gif_identify_iv);
            viewHolder.gridView = (NoScrollGridView)convertView
                    .findViewById(R.id.search_tucao_item_image_gv);
            viewHolder.contentImageIv = (ImageView)convertView
                    .findViewById(R.id.search_tucao_item_simple_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Text, chartlet and pictures are bound in turn, each to its own view, so no step depends
        // on another.
        SearchTucaoData bean = data.get(position);
        setTucaoContent(bean, viewHolder.tucaoContent);
        setGif(bean, viewHolder.gifView);
        setGridView(bean, viewHolder.gridView, viewHolder.contentImageIv);
        return convertView;
    }

    /**
     * Replaces the held list with the caller's reference, for example on a new search; a later
     * setData then appends into this same list.
     */
    public void initData(List<SearchTucaoData> list) {
        this.data = list;
    }

    /**
     * Appends for paging. The first call with no data adopts the given list itself; later calls
     * add into the list already held. For example, initData with 10 items then setData with 10
     * more gives getCount 20. A null list passed while data is set makes addAll throw
     * NullPointerException.
     */
    public void setData(List<SearchTucaoData> list) {
        if (data == null) {
            data = list;
        } else {
            data.addAll(list);
        }
    }

    private void setGif(SearchTucaoData bean, GifImageView gif) {
        // The chartlet goes into the GIF view with the radius-0 options, with the chartlets and
        // their mapped form passed side by side.
        TucaoContentHelper.getInstance().bindChartlet(mContext, bean.chartlets, bean.mapChartlets,
                gif, mDisplayImageOptions);
    }

    private void setGridView(SearchTucaoData bean, NoScrollGridView gridView, ImageView simpleImage) {
        // A fresh TucaoModel is built for each row only to pass its picture and chartlet fields in
        // the form bindPictures takes.
        TucaoModel model = new TucaoModel();
        model.mapChartlets = bean.mapChartlets;
        model.mapPictrues = bean.mapPictrues;
        model.chartlets = bean.chartlets;
        model.pictures = bean.pictures;
        TucaoContentHelper.getInstance().bindPictures(mContext, simpleImage, gridView, model,
                mDisplayImageOptions);
    }

    /**
     * 设置吐槽内容
     */
    private void setTucaoContent(SearchTucaoData data, TextView tucaoContent) {
        tucaoContent.setClickable(false);
        // Type 3 builds the text from nick and content alone; type 4 also passes toNick. Any other
        // type leaves the text as it was, so a reused row keeps its previous text.
        if (3 == data.type) {
            tucaoContent
                    .setText(EmojiText.buildCommentText(data.nick, null, data.content,
                            R.color.color_2d5b81, mContext));
        } else if (4 == data.type) {
            tucaoContent.setText(EmojiText.buildCommentText(data.nick, data.toNick, data.content,
                    R.color.color_2d5b81, mContext));
        }
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        TextView tucaoContent;
        GifImageView gifView;
        NoScrollGridView gridView;
        ImageView gifFlag;
        ImageView contentImageIv;
    }
}
