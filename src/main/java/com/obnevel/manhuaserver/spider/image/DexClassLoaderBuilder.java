package com.obnevel.manhuaserver.spider.image;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DexClassLoaderBuilder{
	private static final String VersionPropertyName="VersionPropertyName$ImageDownloader";
	private String home;
	private String jarPath;
	private String jarName="imagedownloader";
	private String dexOutputDir;
	private String libPath;
	private ClassLoader parent;	
	
	private String wholeJarName;

	private synchronized String getWholeJarName(){
		if (wholeJarName==null) {
			PropertyHelper propertyHelper=new PropertyHelper();
			propertyHelper.setHome(home);
			String version=propertyHelper.getProperty(null, VersionPropertyName);
			wholeJarName=jarName+"-"+version+".jar";
		}
		return wholeJarName;
	}
	
	private void initPlugin() throws IOException{
		URL url=new URL(home+"plugin/"+getWholeJarName());
		HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
		urlConnection.setRequestMethod("GET");
		urlConnection.setDoOutput(true);

		urlConnection.setUseCaches(false);
		urlConnection.setConnectTimeout(60000);
		urlConnection.setReadTimeout(60000);
		
		OutputStream outputStream =urlConnection.getOutputStream();
		
		outputStream.flush();
		outputStream.close();

		int code = urlConnection.getResponseCode();
		if (HttpURLConnection.HTTP_OK == code && urlConnection.getErrorStream()==null) {// 成功
			InputStream inputStream=urlConnection.getInputStream();
			FileOutputStream fos=null;
			try {
				fos=new FileOutputStream(FileUtils.createFile(jarPath+"/"+getWholeJarName()));
				
				byte[] buffer=new byte[1024];
				int size;
				
				while((size=inputStream.read(buffer))>0){
					fos.write(buffer, 0, size);
				}				
			}finally{			
				inputStream.close();
				if (fos!=null) {
					fos.close();
				}
				urlConnection.disconnect();
			}
			//delete old dex files
			File dir=new File(dexOutputDir);		
			File[] files=dir.listFiles();
			if (files!=null) {
				for (File file : files) {
					FileUtils.delete(file);
				}
			}			
		}else {
			byte[] buffer=new byte[20480];
			int length=0;
			InputStream errorStream=urlConnection.getErrorStream();
			if (errorStream!=null) {
				length=Math.max(errorStream.read(buffer), 0);
				errorStream.close();
			}
			urlConnection.disconnect();
			throw new RuntimeException("HTTP "+code+": "+new String(buffer, 0, length));					
		}
	}

	public ClassLoader build() throws IOException{
		initPlugin();
		DexClassLoader classLoader=new DexClassLoader(jarPath+"/"+getWholeJarName(), dexOutputDir, libPath,
				this.parent!=null?this.parent:Thread.currentThread().getContextClassLoader());
		return classLoader;
	}
	
	
	public void setDexOutputDir(String dexOutputDir) {
		this.dexOutputDir = dexOutputDir;
	}
	
	
	public void setHome(String home) {
		this.home = home;
	}

	public void setJarName(String jarName) {
		this.jarName = jarName;
	}
	
	public void setJarPath(String jarPath) {
		this.jarPath = jarPath;
	}
	
	public void setLibPath(String libPath) {
		this.libPath = libPath;
	}
	
	public void setParent(ClassLoader parent) {
		this.parent = parent;
	}
	
	
	
}
