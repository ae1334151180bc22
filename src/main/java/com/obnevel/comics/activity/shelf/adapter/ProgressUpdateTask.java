/*
 * Redraws one chapter row from a loader callback on the adapter's handler thread and copies the
 * reported progress into the row's bound model. Models with origin 2 or 4 advance by bytes and the
 * rest by picture index. When a chapter finishes, the row's size text and the model's size are
 * recomputed, and updateItemState gives the row its completed look.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.util.CacheUtil;
import com.obnevel.comics.widget.DownloadProgress;
import com.wdq.sdfknvbhg.R;

class ProgressUpdateTask implements Runnable {
    final LoaderProgressListener outer;

    private final View itemView;

    /**
     * Holds the picIndex passed by LoaderProgressListener, which is a picture index and not a
     * LoaderModel state constant.
     */
    private final int state;

    private final LoaderModel latestModel;

    private final LoaderModel model;

    ProgressUpdateTask(LoaderProgressListener loaderProgressListener, LoaderModel curModel, View loaderView, LoaderModel loaderModel, int loaderState) {
        outer = loaderProgressListener;
        model = curModel;
        itemView = loaderView;
        latestModel = loaderModel;
        state = loaderState;
    }

    @Override
    public void run() {

        int countPic =(model.chapter.pictures==null?0:model.chapter.pictures.size());
        final DownloadProgress progressBar =  (DownloadProgress) itemView.findViewById(R.id.downprogress);
        // origin 为 2 或 4 时按字节数更新进度，否则按图片索引
        if(model.origin == 2 || model.origin == 4){
            // The bar is drawn from latestModel's sizes, which then replace the stored ones.
            progressBar.setProgress(latestModel.loadCompeleteSize,latestModel.loadEndSize);
            // Copying the sizes back lets getView redraw the same progress after the row is
            // recycled.
            model.loadeState =  latestModel.loadeState;
            model.loadCompeleteSize = latestModel.loadCompeleteSize;
            model.loadEndSize = latestModel.loadEndSize;
            model.loadStartSize = latestModel.loadStartSize;
            // A chapter counts as done when the completed size reaches the end size, for example
            // 2048 of 2048 bytes.
            if(model.loadCompeleteSize==model.loadEndSize){
                TextView sizeText = (TextView)itemView.findViewById(R.id.tv_chapter_size_hide);
                ImageView checkBox = (ImageView)itemView.findViewById(R.id.iv_down_check);
                // The row is marked complete only when both views are found in itemView. The
                // model's progress fields above are updated either way.
                if(sizeText!=null && checkBox!=null){
                    //update Size
                    float chapterSize = Math.round((float)(model.loadCompeleteSize*1.0/1024/1024));
                    sizeText.setText(chapterSize+"MB");
                    model.srcChapterSize = chapterSize;
                    //update UI
                    outer.adapter.updateItemState(LoaderModel.STATE_LOADER_COMPLETE,checkBox,progressBar);
                }
            }
        }else{
            // The bar's maximum is the last picture index, so with 20 pictures it runs from 0 to
            // 19.
            progressBar.setProgress(state,countPic-1);
            model.loadeState =  latestModel.loadeState;
            // Stored so getView can restore the bar at this picture after the row is recycled.
            model.loadePicIndex = state;
            // The chapter is done when the last picture index is reported, for example 19 with 20
            // pictures.
            if(state  ==  countPic-1){
                TextView sizeText = (TextView)itemView.findViewById(R.id.tv_chapter_size_hide);
                ImageView checkBox = (ImageView)itemView.findViewById(R.id.iv_down_check);
                if(sizeText!=null && checkBox!=null){
                    //update Size
                    float chapterSize = CacheUtil.roundToOneDecimal(CacheUtil.getChapterCacheMb(model));
                    sizeText.setText(chapterSize+"MB");
                    model.srcChapterSize = chapterSize;
                    //update UI
                    outer.adapter.updateItemState(LoaderModel.STATE_LOADER_COMPLETE,checkBox,progressBar);
                }
            }
        }
    }
}
