/*
 * Receives the image loader's callbacks for one comment preview page's full image and updates that
 * page's views through its holder. On completion it hides both the progress layout and the
 * thumbnail overlay. On failure it hides progress and shows a network-error toast. On cancellation
 * it only hides progress, and the start of a load is ignored.
 */
package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class TucaoPhotoLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final TucaoCommentPreviewAdapter adapter;
    private final TucaoViewHolder holder;

    /**
     * instantiateItem creates a new instance on every bind, so each listener's callbacks reach the
     * holder that page had when its load was requested.
     */
    TucaoPhotoLoadListener(TucaoCommentPreviewAdapter adapter, TucaoViewHolder holder){
        this.adapter=adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // fontView is hidden only here, so on the other paths the thumbnail stays
        // visible.
        holder.progressLayout.setVisibility(View.GONE);
        holder.fontView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        this.holder.progressLayout.setVisibility(View.GONE);
        Toast.makeText(adapter.context, CaoBarUtils.getStringById(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        holder.progressLayout.setVisibility(View.GONE);
    }
}
