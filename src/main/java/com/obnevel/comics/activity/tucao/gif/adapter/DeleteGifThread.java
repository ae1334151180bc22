/*
 * The deletion and the update request run in that order on this thread, with the photo model's
 * type set to 3 just before startUpdate; the context comes from the listener's adapter.
 */
package com.obnevel.comics.activity.tucao.gif.adapter;

import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;
import com.obnevel.comics.core.controller.TucaoController;

/** 后台删除 gif 记录并通知控制器更新 */
class DeleteGifThread extends Thread{
    private final String path;

    final DeleteClickListener listener;
    DeleteGifThread(DeleteClickListener listener,String path){
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void run() {
        GifDBManager.getInstance( listener.adapter.context ).deleteByPath(path);
        TucaoController.getInstance().getPhotoModel().type = 3;
        TucaoController.getInstance().startUpdate();
    }
}
