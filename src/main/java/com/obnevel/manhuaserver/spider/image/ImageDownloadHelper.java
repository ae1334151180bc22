package com.obnevel.manhuaserver.spider.image;

import com.obnevel.comics.base.ApplicationHolder;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageDownloadHelper{
	private static final String SeMark="【！######！】"; 
	
	private static ImageDownloader NULL=new ImageDownloader(){

		@Override
		public InputStream buildInputStream(String className,String chapterUri, int index) {		
			return null;
		}

	};
	private Map<String, ImageDownloader> source2downloaders=new HashMap<String, ImageDownloader>();
	private ClassLoader parent;
	
	public static String buildDes(String sourceName,String className,String chapterUrl,int pictureIndex){
		return sourceName+SeMark+(className==null?"NULL":className)+SeMark+chapterUrl+SeMark+pictureIndex;
	}
	
	public InputStream buildInputStream(String des){
		String[] sources=des.split(SeMark);
		String sourceName=sources[0];
		String className="NULL".equals(sources[1])?null:sources[1];
		String chapterUrl=sources[2];
		int pictureIndex=Integer.parseInt(sources[3]);
		
		ImageDownloader downloader=getImageDownloader(sourceName);		
		return downloader==null?null:downloader.buildInputStream(className, chapterUrl, pictureIndex);
	}
	
	public InputStream buildInputStream(String sourceName,String className,String chapterUrl,int pictureIndex){
		ImageDownloader downloader=getImageDownloader(sourceName);
		return downloader==null?null:downloader.buildInputStream(className, chapterUrl, pictureIndex);
	}
	
	private ImageDownloaderClassNameGetter classNameGetter;
	private HttpClientStrategy httpClientStrategy;
	private ImageDownloader fallback;
	private ClassLoader classLoader;
	
	private String home;

	
	
	public String getHome() {
		return home;
	}
	
	public synchronized ImageDownloader getImageDownloader(String sourceName){
		ImageDownloader result=source2downloaders.get(sourceName);
		if (result!=null) {
			if (result==NULL) {
				result=fallback;
			}
		} else {
			synchronized (source2downloaders) {
				try{
					if (classNameGetter instanceof HomeAware) {
						((HomeAware)classNameGetter).setHome(home);
					}
					
					String className=classNameGetter.getImageDownloaderClassName(sourceName);
					
					Class<ImageDownloader> cls=null;					
					
					if (classLoader==null) {						
						DexClassLoaderBuilder builder=ImageDownLoadFactory.createBuilder(home);
						builder.setParent(ApplicationHolder.getApplication().getClassLoader());
						classLoader=builder.build();
					}
					
					if (className!=null) {
						cls=(Class<ImageDownloader>) classLoader.loadClass(className);
					}
					
					if (cls!=null) {
						result=cls.newInstance();
					}else {
						result=NULL;
					}
					
					if (result instanceof HttpClientStrategyAware) {
						((HttpClientStrategyAware)result).setHttpClientStrategy(httpClientStrategy);	
					}
					
					if (result instanceof HomeAware) {
						((HomeAware) result).setHome(home);
					}
					
					source2downloaders.put(sourceName, result);
					
					if (result==NULL) {
						result=fallback;
					}
				}catch(Exception e){
					e.printStackTrace();
					result=NULL;
				}
			}
		}
		
		return result;
	}
	
	public ClassLoader getParent() {
		return parent;
	}
	
	public void setClassNameGetter(ImageDownloaderClassNameGetter classNameGetter) {
		this.classNameGetter = classNameGetter;
	}
	
	public void setFallback(ImageDownloader fallback) {
		this.fallback = fallback;
	}
		
	public void setHome(String home) {
		this.home = home;
	}
	
	public void setHttpClientStrategy(HttpClientStrategy httpClientStrategy) {
		this.httpClientStrategy = httpClientStrategy;
	}
	
	
	public void setParent(ClassLoader parent) {
		this.parent = parent;
	}

	
}
