/*
 * Describes one picture folder: its name, cover path, picture count and paths.
 */
package com.obnevel.comics.activity.tucao.ablum.model;

import java.io.Serializable;
import java.util.List;

public class AlbumBean implements Serializable{
	public String folderName;
	public String coverPath;
	/**
	 * Equals picturePaths.size() when AblumFragment builds the bean.
	 */
	public int pictureCount;

	public List<String> picturePaths;
}
