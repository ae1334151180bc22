/*
 * Runs one second after a comment preview page is bound while offline. It hides that page's
 * progress layout and shows a short network-error toast through the adapter's context.
 */
package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class TucaoNetErrorRunnable implements Runnable {
    final TucaoCommentPreviewAdapter adapter;
    private final TucaoViewHolder holder;

    TucaoNetErrorRunnable(TucaoCommentPreviewAdapter adapter, TucaoViewHolder holder){
        this.adapter=adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.progressLayout.setVisibility(View.GONE);
        Toast.makeText(adapter.context, CaoBarUtils.getStringById(R.string.net_error), Toast.LENGTH_SHORT).show();
    }
}
