/*
 * Applies a successful follow result on the handler's thread by flipping the adapter's local
 * follow state. The result's flag is not used for this; the task relies on the bar's isFollow
 * value. It updates the follower count and its label, keeps the followed list in step, and finally
 * refreshes the list.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import com.obnevel.comics.core.mapping.MapFollowResult;

class FollowToggleTask implements Runnable {
    final FollowRequestListener requestListener;
    private final MapFollowResult result;

    FollowToggleTask(FollowRequestListener requestListener, MapFollowResult result) {
        this.requestListener = requestListener;
        this.result = result;
    }

    public void run() {
        // The button is re-enabled first, so it comes back even when isFollow is neither "Y" nor
        // "N" and nothing else changes.
        requestListener.adapter.followButton.setEnabled(true);
        // Example: isFollow "Y" with followTotal 10 becomes "N" with 9, and the label shows 9. An
        // "N" with 10 becomes "Y" with 11.
        if ("Y".equals(requestListener.adapter.caoBarModel.isFollow)) {
        	//如果已经关注则改为未关注
            requestListener.adapter.caoBarModel.isFollow = "N";
            requestListener.adapter.markUnfollowed();
            requestListener.adapter.caoBarModel.followTotal = requestListener.adapter.caoBarModel.followTotal - 1;
            requestListener.adapter.followCountView.setText(String.valueOf(requestListener.adapter.caoBarModel.followTotal));
            if (requestListener.adapter.isFollowed())
                requestListener.adapter.removeFollowed();
        } else
        if ("N".equals(requestListener.adapter.caoBarModel.isFollow)) {
        	//关注设置为Y（关注）
            requestListener.adapter.caoBarModel.isFollow = "Y";
            requestListener.adapter.markFollowed();
            requestListener.adapter.caoBarModel.followTotal = requestListener.adapter.caoBarModel.followTotal + 1;
            requestListener.adapter.followCountView.setText(String.valueOf(requestListener.adapter.caoBarModel.followTotal));
            // result.data joins the followed list unless the user is already in it.
            if (!requestListener.adapter.isFollowed())
                requestListener.adapter.addFollowed(result.data);
        }
        // Redraws the rows so the followed list and follow state shown match the model.
        requestListener.adapter.notifyDataSetChanged();
    }
}
