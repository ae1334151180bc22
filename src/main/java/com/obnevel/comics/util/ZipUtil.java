package com.obnevel.comics.util;

import android.util.Log;

import com.obnevel.comics.core.bean.PictureInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
	private static final String TAG = ZipUtil.class.getSimpleName();
	
	/**
	 * 此方法用于解压一个压缩包里面的所有文件到对应图片的缓存位置，完成后删除压缩包。
	 * @param outputDirectory   压缩包的路径
	 * @param pictureInfos
	 * @return false when the archive could not be read or written out
	 */
	public static boolean unzipPictures(String outputDirectory, List<PictureInfo> pictureInfos) {
        // Entries are matched to pictureInfos by position: the nth entry goes to the nth picture's
        // cache file, so the zip order must match the list order. More entries than pictures
        // throws, and the exception is caught below and reported as false.
        try {
            Enumeration enu;
            ZipFile zipFile;
            zipFile = new ZipFile(outputDirectory);	//得到一个ZipFile对象
            try {
            enu = zipFile.entries();	//枚举压缩文件中的所有对象
            int index = 0;
            while (enu.hasMoreElements()) {
                ZipEntry zipElement = (ZipEntry) enu.nextElement();	//遍历每一个ZipEntry，其实是有顺序。
                InputStream readStream = zipFile.getInputStream(zipElement);	//得到该ZipEntry的输入流。
                OutputStream fos = null;
                try {
                String fileFullPath = CacheUtil.getPictureFile(pictureInfos.get(index).picture, 0).getAbsolutePath();
                Log.d(TAG, "解压出来的文件地址： " + fileFullPath);
                new File(fileFullPath).getParentFile().mkdirs();	// the reader's folder may not exist yet
                fos = new FileOutputStream(fileFullPath);	//建立一个输出流，写到指定的文件。
                byte[] buffer = new byte[1024];
                int readLen = 0;
                // read returns -1 at end of stream. The loop also stops on a 0-byte read.
                while ((readLen=readStream.read(buffer)) > 0) {	//从输入流中一直不断的读取到buffer中，该缓冲区的大小是1024个字节，并写入到指定的文件中
					fos.write(buffer, 0, readLen);
				}
                } finally {
                    try { readStream.close(); } finally { if (fos != null) fos.close(); }
                }
                System.out.println("解压缩完成.");
                index++;
			}
            } finally {
                zipFile.close();
            }
            // The archive is deleted only after every entry is written. Any exception skips the
            // deletion.
            deleteRecursively(new File(outputDirectory));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
	
	/**
	 * 递归删除文件夹下的所有文件与文件夹。
	 * @param directory   要删除的文件夹或文件
	 * @return
	 */
	public static boolean deleteRecursively(File directory) {
		// Deletes depth-first. It stops at the first failure and returns false, leaving the
		// remaining files in place.
		if (directory.isDirectory()) {
			String[] children = directory.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(directory, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return directory.delete();
	}
	
}
