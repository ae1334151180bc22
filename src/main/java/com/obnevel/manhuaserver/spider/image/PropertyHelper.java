package com.obnevel.manhuaserver.spider.image;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PropertyHelper {
	private String home;
	
	public String getProperty(String webSiteName,String name){
		URL url;
		try {
			if (webSiteName!=null) {
				url=new URL(home+"app/getProperty?webSiteName="+webSiteName+"&name="+name);
			}else {
				url=new URL(home+"app/getManhuaProperty?name="+name);
			}
			
			HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);

			urlConnection.setDoInput(true); 
			urlConnection.setUseCaches(false);
		
			
			OutputStream outputStream =urlConnection.getOutputStream();
			
			String params = "use_handler_serialization=true"; 
			
			outputStream.write(params.getBytes());//write data 
			outputStream.flush();
			outputStream.close();

			int code = urlConnection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == code && urlConnection.getErrorStream()==null) {// 成功
				InputStream inputStream=urlConnection.getInputStream();
				ObjectInputStream ois=new ObjectInputStream(inputStream){
					// The answer is a String or a Throwable: no other class is read from the wire.
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						Class<?> cls=super.resolveClass(desc);
						Class<?> type=cls.isArray()?cls.getComponentType():cls;
						if (type==String.class||type==StackTraceElement.class||Throwable.class.isAssignableFrom(type)
								||type==java.util.ArrayList.class||type.getName().startsWith("java.util.Collections$")) {
							return cls;
						}
						throw new InvalidClassException(desc.getName(), "not a property answer");
					}
				};
				Object object;
				try {
					object=ois.readObject();
				} finally {
					ois.close();
					urlConnection.disconnect();
				}
				if (object instanceof Throwable) {
					throw new RuntimeException((Throwable)object);
				}else {
					String result=(String)object;
					return "NULL".equals(result)?null:result;					
				}				
			} else {
				// 失败
				InputStream errorStream=urlConnection.getErrorStream();
				if (errorStream==null) {
					urlConnection.disconnect();
					throw new RuntimeException("HTTP "+code);
				}
				byte[] buffer=new byte[20480];
				errorStream.read(buffer);
				errorStream.close();
				urlConnection.disconnect();
				throw new RuntimeException(new String(buffer));
			}
			
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}		
	}
	
	
	public void setHome(String home) {
		this.home = home;
	}

}
