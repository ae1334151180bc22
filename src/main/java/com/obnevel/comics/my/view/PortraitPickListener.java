package com.obnevel.comics.my.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.widget.OnItemClickListener;

import java.io.File;

/**
 * Portrait picker choice: 100 takes a photo into the portrait file, 200 picks one from the album;
 * the result comes back to MyShelfFragment.onActivityResult.
 */
class PortraitPickListener implements OnItemClickListener {

	final MyShelfFragment fragment;

	PortraitPickListener(MyShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(Object data) {
		if (Integer.valueOf(100).equals(data)) {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(CachePaths.getImagePath(), MyShelfFragment.PORTRAIT_FILE_NAME);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			fragment.startActivityForResult(camera, MyShelfFragment.CAMERA_REQUEST_CODE);
		} else if (Integer.valueOf(200).equals(data)) {
			Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			fragment.startActivityForResult(album, MyShelfFragment.ALBUM_REQUEST_CODE);
		}
	}
}
