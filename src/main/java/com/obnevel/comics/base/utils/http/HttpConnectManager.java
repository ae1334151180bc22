package com.obnevel.comics.base.utils.http;

import android.content.Context;

import com.obnevel.comics.base.utils.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests as form POSTs on worker threads and hands each answer to the request's
 * listener on the worker thread. HttpURLConnection honours the JVM's http.proxyHost /
 * http.proxyPort, which point the server hosts at this machine.
 */
public class HttpConnectManager {

	private static final String ERROR_SERVER = "服务器错误：";
	private static final String ERROR_DATA = "数据格式错误";

	private static HttpConnectManager instance;

	private final Context context;
	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpConnectManager");
			thread.setDaemon(true);
			return thread;
		}
	});

	private HttpConnectManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized HttpConnectManager getInstance(Context context) {
		if (instance == null) {
			instance = new HttpConnectManager(context);
		}
		return instance;
	}

	/** Posts the request's post data, with its uri params in the query. */
	public void doPost(Request request) {
		doPost(request, request.getPostData());
	}

	/** Posts the params as the form body, with the request's uri params in the query. */
	public void doPost(final Request request, final Map<String, String> params) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				execute(request, params);
			}
		});
	}

	private void execute(Request request, Map<String, String> params) {
		Object result = null;
		int statusCode = -1;
		Map<String, String> headers = new HashMap<String, String>();
		try {
			if (!NetWorkUtils.isNetworkAvailable(context)) {
				throw new IOException("no network");
			}
			String url = request.getUrl();
			if (request.getUriParam() != null) {
				url += (url.contains("?") ? "&" : "?") + encode(request.getUriParam());
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(encode(params).getBytes("UTF-8"));
				out.close();
				statusCode = connection.getResponseCode();
				for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
					if (header.getKey() != null && !header.getValue().isEmpty()) {
						headers.put(header.getKey(), header.getValue().get(0));
					}
				}
				if (statusCode != HttpURLConnection.HTTP_OK) {
					result = ERROR_SERVER + statusCode;
				} else {
					String body = read(connection.getInputStream());
					JsonParser parser = request.getParser();
					try {
						result = parser == null ? body : parser.parseData(body);
					} catch (IOException e) {
						result = ERROR_DATA;
					}
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			// no network or no connection: the listener gets null
		}
		OnRequestListener listener = request.getOnRequestListener();
		if (listener != null) {
			listener.onResponse(request.getUrl(), request.getRequestType(), result, statusCode,
					request, headers);
		}
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
				if (param.getValue() != null) {
					builder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
		}
		return builder.toString();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
