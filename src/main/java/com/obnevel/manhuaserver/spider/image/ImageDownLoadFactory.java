package com.obnevel.manhuaserver.spider.image;

import com.obnevel.comics.base.ApplicationHolder;
import com.obnevel.comics.base.utils.SdcardUtil;

import java.io.InputStream;

public class ImageDownLoadFactory {
	private ImageDownloadHelper imageDownloadHelper;
	
	ImageDownLoadFactory(){
		imageDownloadHelper=new ImageDownloadHelper();
		imageDownloadHelper.setHome("http://server.example:8080/manhuaserver/");
		imageDownloadHelper.setHttpClientStrategy(new LowHttpClientStrategy());
		imageDownloadHelper.setClassNameGetter(new DefaultImageDownloaderClassNameGetter());
	}
	
	
	/**
	 * 创建Builder，个性化Dex装载服务
	 * @param home 服务器地址
	 */
	public static DexClassLoaderBuilder createBuilder(String home){
		DexClassLoaderBuilder builder=new DexClassLoaderBuilder();
		builder.setHome(home);
		builder.setJarPath(ApplicationHolder.getApplication()!=null
				?ApplicationHolder.getApplication().getDir("lib_jar", 0).getAbsolutePath()
						:SdcardUtil.getSDPath()+"/pizuscomics/lib/jar");
		builder.setDexOutputDir(ApplicationHolder.getApplication()!=null
				?ApplicationHolder.getApplication().getDir("out_dex", 0).getAbsolutePath()
						:SdcardUtil.getSDPath()+"/pizuscomics/lib/dex");
		
		return builder;
	}
	
	public static ImageDownLoadFactory instance(){
		return ImageDownInstance.imageDownLoadFactory;
	}
	
	/**
	 * 获得图片流;
	 * 说明：出错或没有对应的下载器时返回null
	 */
	public InputStream getInputStream(ImageParam param){
		InputStream inputStream=null;
		if (param!=null) {
			try {
				ImageDownloader imageDownloader=imageDownloadHelper.getImageDownloader(param.sourceName);				
				if (imageDownloader!=null) {
					inputStream=imageDownloader.buildInputStream(param.chapterUrl, param.pictureUrl, param.pictureIndex);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return inputStream;
	}

	static class ImageDownInstance {

		static ImageDownLoadFactory imageDownLoadFactory =new ImageDownLoadFactory();
		private ImageDownInstance() {
		}
	}

}
