/*
 * Click handler for a chartlet GifImageView that opens the full GIF screen. It reads the chartlet
 * arrays from the TucaoModel that TucaoContentHelper.bindChartlet stores as the view's tag, so the
 * tag must be set before any click arrives.
 */
package com.obnevel.comics.activity.caobar.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.minutegif.CaoBarMinuteGifActivity;
import com.obnevel.comics.core.bean.TucaoModel;

class ChartletClickListener implements View.OnClickListener {
    private final Context mContext;
    final TucaoContentHelper helper;

    ChartletClickListener(TucaoContentHelper tucaocontenthelper, Context context) {
        helper = tucaocontenthelper;
        mContext = context;
    }

   @Override
   public  void onClick(View view) {
        // A click does nothing while the view has a background.
        if (view.getBackground() == null) {
            TucaoModel item = (TucaoModel) view.getTag();
            // Only the first chartlet and its mapped URL are sent. A null or empty chartlets array
            // shows an error toast instead.
            if ((item.chartlets != null) && (item.chartlets.length > 0)) {
                Intent intent = new Intent(mContext, CaoBarMinuteGifActivity.class);
                intent.putExtra("chartlet", item.chartlets[0]);
                intent.putExtra("mapChartlet", item.mapChartlets[0]);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "贴图的地址出现错误，无法正常加载。", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
