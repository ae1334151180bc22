/*
 * The fragment registers this observer with TucaoController and removes it in onDestroy. It passes
 * each photo update of type 4 to insertEmoji and ignores the rest.
 */
package com.obnevel.comics.activity.tucaodetail;

import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.controller.TucaoController;

class EmojiUpdateObserver extends TucaoController.UIObserver {
	final TucaoDetailFragment fragment;

	EmojiUpdateObserver(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void update(PhotoModel photo) {
		if (photo.type == 4) {
			this.fragment.insertEmoji(photo);
		}
	}

}
