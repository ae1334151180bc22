package com.obnevel.manhuaserver.spider.image;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteClassLoader extends ClassLoader{
	private String home;
	
	@Override
	protected Class<?> findClass(String name)
			throws ClassNotFoundException {
		byte[] classData=lookupClassData(name);
		if(classData==null){
			throw new ClassNotFoundException();
		}
		return defineClass(name, classData, 0, classData.length);
	}
	private byte[] lookupClassData(String name) throws ClassNotFoundException{
		try {			
			URL url=new URL(home+"?class="+name);
			HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);

			urlConnection.setDoInput(true); 
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(60 * 1000);
			urlConnection.setReadTimeout(60 * 1000);
			
			OutputStream outputStream =urlConnection.getOutputStream();
			outputStream.flush();

			int code = urlConnection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == code && urlConnection.getErrorStream()==null) {// 成功
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				
				InputStream inputStream=urlConnection.getInputStream();
				
				byte[] buffer=new byte[1024];
				int size;
				
				while((size=inputStream.read(buffer))>0){
					output.write(buffer, 0, size);
				}
				return output.toByteArray();
			} else {
				// 失败
				byte[] buffer=new byte[20480];
				urlConnection.getErrorStream().read(buffer);
				urlConnection.getErrorStream().close();
				
				throw new ClassNotFoundException(name,new RuntimeException(new String(buffer)));					
			}
		} catch (Exception e) {
			throw new ClassNotFoundException(name,e);
		}		
	}

	public RemoteClassLoader(ClassLoader parent) {
		super(parent);
	}
	
	public void setHome(String home) {
		this.home = home;
	}
}
