/*
 * Builds and shows a simple alert dialog holding a message. hasCancel decides whether back or an
 * outside touch may close it, and the shown dialog is returned.
 */
package com.obnevel.comics.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wdq.sdfknvbhg.R;

public class MessageDialogs {
	
	public static Dialog showMessageDialog(Context context, String message, boolean hasCancel){
		Dialog dialog = null;
		try{
			LayoutInflater dialogInflater = LayoutInflater.from(context);
			View dialogView = dialogInflater.inflate(R.layout.simple_dialog, null);
			TextView msgView = (TextView) dialogView.findViewById(R.id.msg_view);
			msgView.setText(message);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(dialogView);
			builder.setCancelable(hasCancel);
			dialog = builder.create();
			dialog.show();
		}catch(Exception ex){
			ex.printStackTrace();
			dialog = null;
		}
		

		return dialog;
	}
}
