/*
 * Opens UserManagerActivity from the adapter's context, passing the model's nick as "userName" and
 * its accountId as "accountId". The model is the one captured when the listener was made.
 */
package com.obnevel.comics.activity.tucaodetail.adapter;

import android.content.Intent;
import android.view.View;

import com.obnevel.comics.activity.otheruser.UserManagerActivity;
import com.obnevel.comics.core.bean.TucaoModel;

class UserClickListener implements View.OnClickListener {
	final TucaoDetailAdapter adapter;
	private final TucaoModel model;

	UserClickListener(TucaoDetailAdapter adapter, TucaoModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserManagerActivity.class);
		intent.putExtra("userName", model.nick);
		intent.putExtra("accountId", model.accountId);
		adapter.context.startActivity(intent);
	}
}
