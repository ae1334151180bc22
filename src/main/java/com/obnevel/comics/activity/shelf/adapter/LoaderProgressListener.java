/*
 * Receives download progress for one chapter row and posts a ProgressUpdateTask to the adapter's
 * handler. The task carries both the model bound at registration and the model reported by the
 * loader. Callbacks without a view are dropped.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.view.View;

import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.manage.loader.LoadExecutorTask;

class LoaderProgressListener implements LoadExecutorTask.LoaderProgress {
    final DownloadDetailAdapter adapter;
    private final LoaderModel model;

    LoaderProgressListener(DownloadDetailAdapter downloadDetailAdapter, LoaderModel curModel) {
        adapter = downloadDetailAdapter;
        model = curModel;
    }

    @Override
    public void onLoaderStateCallBack(View view, LoaderModel model1, int picIndex) {
        if(view!=null)
            adapter.handler.post(new ProgressUpdateTask(this,model,view,model1,picIndex));
    }
}
