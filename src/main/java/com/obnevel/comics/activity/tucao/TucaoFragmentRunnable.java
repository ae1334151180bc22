/*
 * Runnable whose only action is to show the TucaoFragment's picture panel.
 */
package com.obnevel.comics.activity.tucao;

class TucaoFragmentRunnable implements Runnable{
	final TucaoFragment fragment;
	TucaoFragmentRunnable(TucaoFragment fragment){
		this.fragment	= fragment;
	}

	@Override
	public void run() {
		fragment.showPicLayout();
	}
}
