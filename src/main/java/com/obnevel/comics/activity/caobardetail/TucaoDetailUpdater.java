/*
 * Replaces a tucao's comment list with the comments from a detail response and refreshes the
 * adapter of the fragment held by the response listener.
 */
package com.obnevel.comics.activity.caobardetail;

import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.mapping.MapTucaoDetail;

class TucaoDetailUpdater implements Runnable {
    private final TucaoModel tucaoModel;
    private final MapTucaoDetail mapTucaoDetail;
    final TucaoDetailResponseListener holder;

    TucaoDetailUpdater(TucaoDetailResponseListener holder, final TucaoModel tucaoModel, MapTucaoDetail mapTucaoDetail) {
        this.holder = holder;
        this.tucaoModel = tucaoModel;
        this.mapTucaoDetail = mapTucaoDetail;
    }

    @Override
    public void run() {
        if (tucaoModel.comments.size() > 0){
            tucaoModel.comments.clear();
        }
        // Count the new comment, but keep the server's count if it is higher
        tucaoModel.commentCount ++;
        // The count is the larger of the locally incremented value and the server's: a local 4
        // becomes 5, so a server count of 7 gives 7 and a server count of 3 gives 5.
        tucaoModel.commentCount = tucaoModel.commentCount > mapTucaoDetail.data.commentCount ? tucaoModel.commentCount : mapTucaoDetail.data.commentCount ;

        tucaoModel.comments.addAll(mapTucaoDetail.data.comments);
        holder.fragment.adapter.notifyDataSetChanged();
    }
}
