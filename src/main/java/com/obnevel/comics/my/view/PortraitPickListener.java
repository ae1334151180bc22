package com.obnevel.comics.my.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.widget.OnItemClickListener;

import java.io.File;

/**
 * The portrait dialog's choice: 100 takes a photo into PORTRAIT_FILE_NAME, 200 picks one from the
 * album. The fragment starts them, so the results reach its onActivityResult.
 */
class PortraitPickListener implements OnItemClickListener {
	final MyShelfFragment fragment;

	PortraitPickListener(MyShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(Object item) {
		if (Integer.valueOf(100).equals(item)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CachePaths.getImagePath(),
					MyShelfFragment.PORTRAIT_FILE_NAME)));
			fragment.startActivityForResult(intent, MyShelfFragment.CAMERA_REQUEST_CODE);
		} else if (Integer.valueOf(200).equals(item)) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			fragment.startActivityForResult(intent, MyShelfFragment.ALBUM_REQUEST_CODE);
		}
	}
}
