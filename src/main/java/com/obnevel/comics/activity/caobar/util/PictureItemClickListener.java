/*
 * Item click handler for the picture grid that bindPictures uses when a post has several mapped
 * pictures. It follows the same flow as the single-picture listener, but the preview opens at the
 * tapped cell.
 */
package com.obnevel.comics.activity.caobar.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.tucaodetail.preview.TucaoDetailPreviewActivity;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateHolder;
import com.obnevel.comics.core.bean.TucaoModel;
import com.wdq.sdfknvbhg.R;

class PictureItemClickListener implements AdapterView.OnItemClickListener {
    private final TucaoModel item;
    private final Context mContext;
    final TucaoContentHelper helper;

    PictureItemClickListener(TucaoContentHelper tucaocontenthelper, TucaoModel tucaomodel,
            Context context) {
        helper = tucaocontenthelper;
        item = tucaomodel;
        mContext = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
        // The check uses pictures, while the grid is drawn from mapPictrues. So a grid can show
        // mapped images and still answer a tap with the cache notice.
        if (CaoBarUtils.isArrayEmpty(item.pictures))
            Toast.makeText(mContext,
                    CaoBarUtils.getStringById(R.string.cache_data), Toast.LENGTH_SHORT)
                    .show();
        else {
            PreviewStateHolder.getInstance().init(ComicsApplication.getAppContext());
            Intent intent = new Intent(mContext, TucaoDetailPreviewActivity.class);
            // Grid positions start at 0 and the preview index starts at 1, so tapping the third
            // cell (index 2) sends 3.
            intent.putExtra("index", index + 1);
            intent.putExtra("TucaoDetailPreview", item.pictures);
            intent.putExtra("mapPictrues", item.mapPictrues);
            mContext.startActivity(intent);
        }
    }
}
