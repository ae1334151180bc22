/*
 * Shows the pictures of the shared tucao PhotoModel in a grid and lets the user add one by tapping
 * the slot after the last picture. An observer built with this fragment is registered with
 * TucaoController in onCreateView and removed in onDestroy. showPhotoModel copies a model's
 * pictures and type into the list the adapter shares. The add slot opens the camera for types 1
 * and 6 or the album for types 2 and 5, and the results reach the hosting activity.
 */
package com.obnevel.comics.activity.tucao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.obnevel.comics.activity.tucao.adapter.PictureGridAdapter;
import com.obnevel.comics.activity.tucao.ablum.AblumActivity;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.controller.TucaoController;
import com.obnevel.comics.util.ImageUtils;
import com.wdq.sdfknvbhg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TucaoCameraFragment extends Fragment implements AdapterView.OnItemClickListener {
	final static String TAG = TucaoCameraFragment.class.getSimpleName();
	/**
	 * TuCaoActivity.handleCamera joins this same name to the image path to find the capture.
	 */
	public static String CAMERA_FILE_NAME = "camera.jpg";

	private View rootView;
	private GridView gridView;
	private PictureGridAdapter adapter;
	private TucaoController.UIObserver observer;

	/**
	 * Refilled in place and never replaced, because the adapter was built on this list.
	 */
	private List<PictureInfo> pictures = new ArrayList<PictureInfo>();
	private float spacing = 0;
	/**
	 * Defaults to 1, so an empty grid opens the camera until a model sets another type.
	 */
	private int pictureType = 1;

	private void initViews(View v) {
		gridView = (GridView) v.findViewById(R.id.tucao_camera_gv);
		adapter = new PictureGridAdapter(getActivity(), pictures);
		adapter.setImageWidth(spacing);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
	
	void showPhotoModel(PhotoModel model) {
		if (pictures != null && pictures.size() > 0)
			pictures.clear();
		pictures.addAll(model.picture);
		pictureType = model.type;
		adapter.setPictures(pictures, model.type);
	}

	private void initObserver() {
		// spacing must be set before initViews hands it to the adapter, which is why onCreateView
		// calls this first.
		spacing = ImageUtils.screenWidthRatio(4);
		observer = new CameraUpdateObserver(this);
		TucaoController.getInstance().addObserver(observer);
	}

	private void openAlbum() {
		Intent intent = new Intent(getActivity(), AblumActivity.class);
		// Started from the activity, so the result reaches TuCaoActivity.onActivityResult as
		// request 2.
		getActivity().startActivityForResult(intent, 2);
	}

	private void openCamera() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CachePaths.getImagePath(), CAMERA_FILE_NAME)));
		// Request 1; TuCaoActivity then adds the fixed capture file to the model.
		getActivity().startActivityForResult(i, 1);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		rootView = inflater.inflate(R.layout.tucao_camera_fragment, null);
		initObserver();
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Removes the observer so the controller no longer reaches this fragment, then frees the
		// adapter's cache.
		TucaoController.getInstance().deleteObserver(observer);
		adapter.releaseCache();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are refused with a toast until the adapter reports every picture handled.
		if (!adapter.allPicturesHandled()) {
			Toast.makeText(getActivity(), R.string.loading, Toast.LENGTH_SHORT).show();
			return;
		}

		// the slot after the last picture (or the first slot when empty) adds a new one
		if (pictures == null || pictures.size() == 0) {
			if (position == 0) {
				if (pictureType == 1 || 
						6 == pictureType) {
					openCamera();
				} else if (pictureType == 2 || 
						5 == pictureType) {
					openAlbum();
				}
			}
		} else {
			// With three pictures only position 3 adds one; types other than 1, 2, 5 and 6 add
			// nothing.
			if (position == pictures.size()) {
				if (pictureType == 1 || 
						6 == pictureType) {
					openCamera();
				} else if (pictureType == 2 || 
						5 == pictureType) {
					openAlbum();
				}
			}
		}
	}

}
