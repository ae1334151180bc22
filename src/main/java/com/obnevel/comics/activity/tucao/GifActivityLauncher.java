/*
 * Click listener that opens GifActivity through the hosting activity with request code 3, so the
 * result arrives in that activity's onActivityResult rather than the fragment's.
 */
package com.obnevel.comics.activity.tucao;

import android.content.Intent;
import android.view.View;

import com.obnevel.comics.activity.tucao.gif.GifActivity;

class GifActivityLauncher implements View.OnClickListener{
	final TucaoGifFragment fragment;
	GifActivityLauncher(TucaoGifFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				GifActivity.class);
		fragment.getActivity().startActivityForResult(intent,
				3);
	}
}
