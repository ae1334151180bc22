/*
 * Stores the chosen gender name as pending, then sends it as a role id through nickApi, whose
 * listener is a UserGenderResponseListener. Only the second argument of modUserInfo is set.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.util.UserUtil;
import com.obnevel.comics.widget.OnItemClickListener;

class GenderSelectListener implements OnItemClickListener {
	final GenderClickListener owner;

	GenderSelectListener(GenderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(Object item) {
		// Dialog items are cast to String; an item of any other type would throw
		// ClassCastException.
		String giveName = (String) item;
		owner.owner.pendingGender = giveName;
		owner.owner.nickApi.modUserInfo(null, UserUtil.getRoleId(giveName)+"", null, null, null);
	}

}
