/*
 * Mutable GIF state shared through GifController, holding the source album, the selected paths and
 * a choice value, all set in init.
 */
package com.obnevel.comics.activity.tucao.gif;

import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;

import java.util.List;

public class GifState {
	final GifController controller;

	public AlbumBean source;
	public List<String> selectedPaths;
	public int choice;

	public GifState(GifController c) {
		controller = c;
	}
}
