/*
 * Click handler for the single-picture ImageView that TucaoContentHelper.bindPictures sets up when
 * a post has exactly one mapped picture. It opens the preview activity at the first picture and
 * passes both the original and the mapped picture URLs. When no original URLs exist, it shows a
 * cache notice instead. PreviewStateHolder is initialised with the application context before each
 * launch.
 */
package com.obnevel.comics.activity.caobar.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.tucaodetail.preview.TucaoDetailPreviewActivity;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateHolder;
import com.obnevel.comics.core.bean.TucaoModel;
import com.wdq.sdfknvbhg.R;

class PictureClickListener implements View.OnClickListener {
    private final TucaoModel item;
    private final Context mContext;
    final TucaoContentHelper helper;

    PictureClickListener(TucaoContentHelper tucaocontenthelper, TucaoModel tucaomodel,
            Context context) {
        helper = tucaocontenthelper;
        item = tucaomodel;
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        // Without original picture URLs the preview cannot open, so a notice is shown instead.
        if (CaoBarUtils.isArrayEmpty(item.pictures))
            Toast.makeText(this.mContext,
                    CaoBarUtils.getStringById(R.string.cache_data), Toast.LENGTH_SHORT).show();
        else {
            PreviewStateHolder.getInstance().init(ComicsApplication.getAppContext());
            Intent intent = new Intent(this.mContext, TucaoDetailPreviewActivity.class);
            // The preview index starts at 1. The grid listener sends position plus one, so in both
            // cases the first image opens as picture 1.
            intent.putExtra("index", 1);
            intent.putExtra("TucaoDetailPreview", item.pictures);
            intent.putExtra("mapPictrues", item.mapPictrues);
            mContext.startActivity(intent);
        }
    }
}
