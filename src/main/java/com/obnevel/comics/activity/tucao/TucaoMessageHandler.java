/*
 * Message hub for the TucaoFragment. Message 1 carries the publish response; 2 and 3 report send
 * success or failure. Message 4 carries a new input-area height, and 5 and 6 hide or show the
 * picture panel. It overrides dispatchMessage, so messages are handled there directly.
 */
package com.obnevel.comics.activity.tucao;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.core.mapping.MapBase;
import com.wdq.sdfknvbhg.R;

class TucaoMessageHandler extends Handler{
	final TucaoFragment fragment;
	TucaoMessageHandler(TucaoFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void dispatchMessage(android.os.Message message) {
		switch (message.what) {
		case 1:// 发布请求返回
			Object obj = message.obj;
			// Success needs a MapBase with ok set. Null data, any other type, or ok false all fall
			// into the no-network branch and set the update flag to 1.
			if (obj != null && obj instanceof MapBase
					&& ((MapBase) obj).ok) {
				Toast.makeText(fragment.activity, "吐槽发布成功", Toast.LENGTH_SHORT)
				.show();
				fragment
				.setUpdateFlag(0);
				fragment.getActivity().finish();
			} else {
				Toast.makeText(
						fragment.activity,
						CaoBarUtils.getStringById(R.string.no_network),
						Toast.LENGTH_SHORT).show();
				fragment.setUpdateFlag(1);
			}
			break;
		case 2:// 发送成功
			Toast.makeText(fragment.activity,
					fragment.activity.getString(R.string.tucao_success), Toast.LENGTH_SHORT).show();
			fragment.setUpdateFlag(0);
			CommonUtils.hideSoftInput(fragment.getActivity(),
					fragment.tucaoEdit);
			fragment.activity.finish();
			break;
		case 3:// 发送失败
			Toast.makeText(fragment.activity,
					fragment.activity.getString(R.string.tucao_fail), Toast.LENGTH_SHORT).show();
			break;
		case 4:// 调整输入区域高度
			// The first height only records a baseline. Resizing starts with the second message.
			if(fragment.firstLoad){
				fragment.firstLoad = false;
				// message.obj must be an Integer for this message, or the cast throws.
				fragment.pendingCount = (Integer) message.obj;
			}else{
				int newInputH = (Integer) message.obj;
				if(newInputH != fragment.pendingCount){
					// Example: a baseline of 600 followed by 350 gives a panel height of 250, and
					// 350 becomes the new baseline.
					int h = newInputH - fragment.pendingCount;//差值,绝对值
					h = Math.abs(h);
					fragment.pendingCount = newInputH;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.picLayout.getLayoutParams();
					params.height = h;
					fragment.picLayout.setLayoutParams(params);
				}
			}
			break;
		case 5:
			fragment.hidePicLayout();
			break;
		case 6:
			fragment.showPicLayout();
			break;
		}
	}
}
