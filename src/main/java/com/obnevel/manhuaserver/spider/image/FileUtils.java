package com.obnevel.manhuaserver.spider.image;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	/**
	 * 创建文件（含上级目录），已存在时直接返回
	 */
	public static File createFile(String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("cannot create " + parent);
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * 删除文件，目录连同其内容
	 */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
