package com.obnevel.manhuaserver.spider.image;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DefaultImageDownloaderClassNameGetter implements HomeAware, ImageDownloaderClassNameGetter {
	private String home;
	private String path="app/temp/getImageDownloaderClassName";
	private String encoding="UTF-8";
	
	private Map<String,String> classNameMap=new HashMap<String, String>();
	private String innerGetClasName(String sourceName){
		try {
			URL url=new URL(home+path+"?source="+URLEncoder.encode(sourceName, encoding));
			HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);

			urlConnection.setDoInput(true); 
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(60000);
			urlConnection.setReadTimeout(60000);
			
			OutputStream outputStream =urlConnection.getOutputStream();
			
			String params = "use_handler_serialization=true"; 
			
			outputStream.write(params.getBytes());//write data 
			outputStream.flush();
			outputStream.close();

			int code = urlConnection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == code && urlConnection.getErrorStream()==null) {// 成功
				InputStream inputStream=urlConnection.getInputStream();
				try {
					ObjectInputStream ois=new ObjectInputStream(inputStream) {
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
							throw new InvalidClassException(desc.getName(), "unexpected class");
						}

						@Override
						protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
							throw new InvalidClassException("proxy", "unexpected class");
						}
					};
					String rs=(String)ois.readObject();
					return "NULL".equals(rs)?null:rs;
				} finally {
					inputStream.close();
					urlConnection.disconnect();
				}
			} else {
				// 失败
				byte[] buffer=new byte[20480];
				InputStream errorStream=urlConnection.getErrorStream();
				if (errorStream==null) {
					urlConnection.disconnect();
					throw new RuntimeException("HTTP "+code);
				}
				errorStream.read(buffer);
				errorStream.close();
				throw new RuntimeException(new String(buffer));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}		
	}
	
	public static void main(String[] args) {
		//dm5 imh gm8 动漫屋 爱漫画 国漫吧
		try {
			DefaultImageDownloaderClassNameGetter getter=new DefaultImageDownloaderClassNameGetter();
			getter.setHome("http://203.0.113.10:9001/manhuaserver/");
			getter.setHome("http://127.0.0.1:8080/manhuaserver/");
			System.out.println(getter.getImageDownloaderClassName("dm5"));
			System.out.println(getter.getImageDownloaderClassName("imh"));
			System.out.println(getter.getImageDownloaderClassName("gm8"));
			System.out.println(getter.getImageDownloaderClassName("动漫屋"));
			System.out.println(getter.getImageDownloaderClassName("爱漫画"));
			System.out.println(getter.getImageDownloaderClassName("国漫吧"));
			System.out.println(getter.getImageDownloaderClassName("gm8f"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public String getImageDownloaderClassName(String sourceName) {
		String className;
		synchronized (classNameMap) {
			className=classNameMap.get(sourceName);
		}
		if (className==null) {
			synchronized (classNameMap) {
				className=classNameMap.get(sourceName);
				if (className==null) {
					className=innerGetClasName(sourceName);
					classNameMap.put(sourceName, className);
				}
			}
		}
		return className;
	}
	
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	@Override
	public void setHome(String home) {
		this.home = home;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
}
