/*
 * Runnable posted after a failed portrait upload; it shows the headicon_upload_fail message
 * through the fragment's toast helper.
 */
package com.obnevel.comics.my.view;

import com.wdq.sdfknvbhg.R;

class UploadFailTask implements Runnable {
	
	final PortraitRequestListener listener;
	
	UploadFailTask(PortraitRequestListener l){
		this.listener = l;
	}
	
	@Override
	public void run() {
		listener.fragment.pToast.configure(R.string.headicon_upload_fail, 0).show();
	}
	
}
