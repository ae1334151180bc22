/*
 * Applies a successful portrait upload on the handler's thread: a non-empty portraitUrl in the
 * reply is shown in the fragment's head icon and saved through UserManager, while an empty one
 * only shows a short toast.
 */
package com.obnevel.comics.my.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;

class PortraitUpdateTask implements Runnable{

	private final MapUserInfo info;

	final PortraitRequestListener listener;
	
	PortraitUpdateTask(PortraitRequestListener l, MapUserInfo mapUserInfo){
		this.listener = l;
		this.info = mapUserInfo;
	}
	
	@Override
	public void run() {
		if(!TextUtils.isEmpty(info.data.portraitUrl)){
			listener.fragment.setUserPortrait(info.data.portraitUrl, listener.fragment.headIcon);
			UserManager.instance().setUserPortraitUrl(info.data.portraitUrl);
		} else {
			Toast.makeText(listener.fragment.mContext,"修改失败",Toast.LENGTH_SHORT).show();
		}
	}
	
}
