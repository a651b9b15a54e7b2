package com.example.baothuc.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.library.api.BaseApi;
import com.library.api.RequestListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class APIControllerTest {
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private HttpServer server;

	/** Records what the listener hears. */
	static class Heard implements RequestListener {
		Object success;
		String fail;

		@Override
		public void success(Object response) {
			success = response;
		}

		@Override
		public void fail(String message) {
			fail = message;
		}

		boolean heard() {
			return success != null || fail != null;
		}
	}

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(0, requests::add);
		BaseApi.URL = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Delivers the answers Volley posts to the main thread, for up to the given time. */
	private static void deliver(Heard heard, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!heard.heard() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void getConfigHandsTheListenerTheAnswerAsJson() throws Exception {
		Heard heard = new Heard();
		new APIController().getConfig(heard);
		deliver(heard, 10000);
		assertEquals("getConfig", ((JSONObject) heard.success).getString("cmd"));
	}

	@Test
	public void getAdsListHandsTheListenerTheAnswerAsText() throws Exception {
		Heard heard = new Heard();
		new APIController().getAdsList(heard);
		deliver(heard, 10000);
		assertEquals("getAdsList", new JSONObject((String) heard.success).getString("cmd"));
	}

	@Test
	public void registerUserSendsTokenAndDeviceAndTellsTheListenerNothing() throws Exception {
		Heard heard = new Heard();
		new APIController().registerUser("token1", "device1", heard);
		String request = requests.poll(10, TimeUnit.SECONDS);
		assertTrue(request, request.contains("cmd=registerUser") && request.contains("params=tokenid,deviceid")
				&& request.contains("tokenid=token1") && request.contains("deviceid=device1"));
		deliver(heard, 1000);
		assertFalse(heard.heard());
	}

	@Test
	public void anExceptionThrownInSuccessReachesFail() throws Exception {
		Heard heard = new Heard() {
			@Override
			public void success(Object response) {
				throw new IllegalStateException("cannot use it");
			}
		};
		new APIController().getConfig(heard);
		deliver(heard, 10000);
		assertEquals("cannot use it", heard.fail);
	}

	@Test
	public void withTheServerDownGetConfigsListenerHearsFail() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			BaseApi.URL = "http://localhost:" + closed.getLocalPort() + "/";
		}
		Heard heard = new Heard();
		new APIController().getConfig(heard);
		deliver(heard, 10000);
		assertTrue(heard.fail, heard.fail != null && heard.success == null);
	}
}
