/*
 * Runnable that copies a successful MapUserInfo reply into OtherUserInfoFragment's views on the
 * Handler's thread, skipping each optional field that is missing.
 */
package com.obnevel.comics.activity.otheruser;

import com.obnevel.comics.core.mapping.MapUserInfo;
import com.obnevel.comics.util.CommonUtils2;

import java.util.Date;

class UserInfoLoadedTask implements Runnable{
	final OtherUserInfoFragment fragment;
	private final MapUserInfo info;

	UserInfoLoadedTask(OtherUserInfoFragment fragment,MapUserInfo info){
		this.fragment = fragment;
		this.info = info;
	}
	@Override
	public void run() {
		//portrait.
		  fragment.loadPortrait(info.data.portrait);
		  fragment.nickView.setText(info.data.nick);
		  if(info.data.sex!=null){
			  fragment.genderView.setText(info.data.sex.name);
		  }
		  // Zero means no birthday. Any other value is read as milliseconds since the epoch and
		  // shown as yyyy-MM-dd.
		  if(info.data.birthday!=0){
			  Date date = new Date(info.data.birthday);
			  String birthString = CommonUtils2.formatDate(date,"yyyy-MM-dd");
			  fragment.birthView.setText(birthString);
		  }
		  if (info.data.area != null) {
				// The area line needs both province and city; the province name is trimmed before
				// the joining space.
				if (info.data.area.province != null && info.data.area.city != null) {
					fragment.areaView.setText(info.data.area.province.getName().trim() + " " + info.data.area.city.getName());
				}
			}
	}
	
}
