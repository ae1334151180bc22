/*
 * Maps TucaoUpdateController codes to fragment actions. Code 0 reloads everything, 2 refreshes one
 * post's comments, 3 deletes a post and 4 deletes a comment. Any other code is ignored.
 */
package com.obnevel.comics.activity.caobar;

import com.obnevel.comics.core.controller.TucaoUpdateController.UIObserver;
import com.obnevel.comics.core.controller.TucaoUpdateController.UpdateModel;

class FollowUIObserver extends UIObserver {

	final FollowPageFragment      fragment;

	FollowUIObserver(FollowPageFragment fragment) {
          this.fragment       = fragment;
	}

	@Override
	public void update(UpdateModel model) {
		if(model.isUpdate == 0){
			fragment.startUpdate();
		}else if(model.isUpdate == 2){
			fragment.startSimpleUpdate();
		}else if(model.isUpdate == 3){
			fragment.startDeleteTucao(model);
		}else if(model.isUpdate == 4){
			fragment.startDeleteComment(model);
		}
	}

}
