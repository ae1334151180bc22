package com.obnevel.comics.reader.callback;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.obnevel.comics.util.CacheUtil;
import com.obnevel.manhuaserver.spider.image.ImageDownLoadFactory;
import com.obnevel.manhuaserver.spider.image.ImageParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image loader's downloader. A reader picture comes with a ReaderImageConfig extra: it is read from
 * the reader's picture file when that is there (downloaded chapters, offline), else asked of the
 * source's downloader (ImageDownLoadFactory) and, when that gives no stream, fetched over plain
 * HTTP; the picture is kept in the reader's picture file (CacheUtil.getPictureFile). Other images
 * are fetched as usual.
 */
public class ReaderImageDownloader extends BaseImageDownloader {

	public ReaderImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		if (!(extra instanceof ReaderImageConfig) || ((ReaderImageConfig) extra).param == null) {
			return super.getStreamFromNetwork(imageUri, extra);
		}
		ImageParam param = ((ReaderImageConfig) extra).param;
		File file = CacheUtil.getPictureFile(param.pictureUrl, 0);
		if (file == null) {
			return super.getStreamFromNetwork(imageUri, extra);
		}
		if (!file.exists()) {
			InputStream in = ImageDownLoadFactory.instance().getInputStream(param);
			if (in == null) {
				in = super.getStreamFromNetwork(param.pictureUrl, extra);
			}
			File tmp = new File(file.getPath() + ".tmp");
			tmp.getParentFile().mkdirs();
			OutputStream out;
			try {
				out = new FileOutputStream(tmp);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				in.close();
				out.close();
			}
			if (!tmp.renameTo(file)) {
				tmp.delete();
				throw new IOException("cannot keep " + file);
			}
		}
		return new FileInputStream(file);
	}
}
