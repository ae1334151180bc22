package com.obnevel.comics.base.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obnevel.comics.core.mapping.MapBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layer against a loopback server that the http proxy setting points at. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectManagerTest {

	private HttpServer server;
	private String lastQuery;
	private String lastBody;

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				lastQuery = exchange.getRequestURI().getRawQuery();
				Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
				lastBody = body.hasNext() ? body.next() : "";
				String path = exchange.getRequestURI().getPath();
				int status = path.endsWith("/fail") ? 500 : 200;
				byte[] answer = (path.endsWith("/text") ? "not json" : "{\"ok\":false,\"reason\":\"已存在\",\"more\":1}")
						.getBytes("UTF-8");
				exchange.sendResponseHeaders(status, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		setProxy(server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void setProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private Object[] post(String url, Map<String, String> uriParams, Map<String, String> params)
			throws InterruptedException {
		final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(1);
		Request request = new Request(url);
		request.setParser(new JsonParser(MapBase.class, false));
		request.setUriParam(uriParams);
		request.setRequestType(7);
		request.setOnRequestListener(new OnRequestListener() {
			@Override
			public void onResponse(String url, int requestType, Object result, int statusCode,
					Request request, Map<String, String> headers) {
				answers.add(new Object[] {url, requestType, result, Thread.currentThread()});
			}
		});
		HttpConnectManager.getInstance(RuntimeEnvironment.getApplication()).doPost(request, params);
		Object[] answer = answers.poll(20, TimeUnit.SECONDS);
		assertSame(url, answer[0]);
		assertEquals(7, answer[1]);
		assertTrue(answer[3] != Thread.currentThread());
		return answer;
	}

	@Test
	public void parsedAnswerReachesListenerWithSentUrlAndParams() throws Exception {
		Map<String, String> uriParams = new HashMap<String, String>();
		uriParams.put("index", "2");
		Map<String, String> params = new HashMap<String, String>();
		params.put("nick", "小 明&");
		String url = new String("http://server.example/manhuaserver/app/temp/login");
		MapBase result = (MapBase) post(url, uriParams, params)[2];
		assertEquals(false, result.ok);
		assertEquals("已存在", result.reason);
		assertEquals("index=2", lastQuery);
		assertEquals("nick=%E5%B0%8F+%E6%98%8E%26", lastBody);
	}

	@Test
	public void serverErrorOrBadBodyGivesErrorText() throws Exception {
		assertEquals("服务器错误：500", post("http://server.example/manhuaserver/fail", null, null)[2]);
		assertEquals("数据格式错误", post("http://server.example/manhuaserver/text", null, null)[2]);
	}

	@Test
	public void noConnectionGivesNull() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		setProxy(closedPort);
		assertNull(post("http://server.example/manhuaserver/app/temp/login", null, null)[2]);
	}
}
