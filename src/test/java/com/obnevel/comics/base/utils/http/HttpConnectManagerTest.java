package com.obnevel.comics.base.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obnevel.comics.core.mapping.MapSearchList;
import com.obnevel.comics.testsupport.ServerRule;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The layer against the server stand-in that the server setting points at. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectManagerTest {

	@Rule
	public ServerRule server = new ServerRule();

	private static final String SEARCH = "http://api.example/manhuaserver/app/temp/getManhuasByKey";

	private static Map<String, String> key(String key) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		return params;
	}

	/** Posts and waits for the listener; checks that it gets the sent url and request type. */
	private static Object post(String url, Map<String, String> uriParams, Map<String, String> params)
			throws InterruptedException {
		final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(1);
		Request request = new Request(url);
		request.setParser(new JsonParser(MapSearchList.class));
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
		return answer[2];
	}

	@Test
	public void parsedAnswerReachesListenerForQueryAndBodyParams() throws Exception {
		MapSearchList byQuery = (MapSearchList) post(new String(SEARCH), key("海风"), null);
		assertTrue(byQuery.ok);
		assertEquals("海风少年", byQuery.data.list.get(0).name);
		MapSearchList byBody = (MapSearchList) post(new String(SEARCH), null, key("樱花"));
		assertEquals("樱花坂的约定", byBody.data.list.get(0).name);
	}

	@Test
	public void serverErrorOrBadBodyGivesErrorText() throws Exception {
		assertEquals("服务器错误：404", post("http://api.example/manhuaserver/app/none", null, null));
		assertEquals("数据格式错误", post("http://server.sample.example/agreement/registerAgreement.html", null, null));
	}

	@Test
	public void noNetworkOrNoConnectionGivesNull() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		assertNull(post(SEARCH, key("海风"), null));
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);

		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		assertNull(post(SEARCH, key("海风"), null));
	}
}
