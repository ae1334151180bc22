/*
 * Controller observer that forwards only photo models of type 4 to the fragment, which inserts
 * them into the reply input.
 */
package com.obnevel.comics.my.view.caobarmsg;

import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.controller.TucaoController;

class CaobarMsgEmojiObserver extends TucaoController.UIObserver {

	final CaobarMsgFragment fragment;
	CaobarMsgEmojiObserver(CaobarMsgFragment frag) {
		fragment = frag;
	}

	@Override
	public void update(PhotoModel model) {
		if (model.type == 4) {
			fragment.insertEmoji(model);
		}
	}
}
