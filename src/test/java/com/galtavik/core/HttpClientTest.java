/*
 * Exercises the app's HTTP layer directly against the local server using hand-built form POSTs.
 * HttpSession is checked for writing each request as a curl command when a logger is set, and for
 * refusing to send on a thread whose block flag is set. HttpRequester is checked to keep its
 * network name until a failure makes it rebuild its client. ApiClient.requestJson is checked to
 * map replies to ApiStatus values while filling the JsonResult it is given.
 */
package com.galtavik.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashMap;

import static com.galtavik.AppTestSupport.freshServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's HTTP client: the session's interceptors, the requester's rebuild, ApiClient's statuses. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	private static final String VERSION = "http://api-server.example/api/Api_get_version.php";

	/**
	 * pairs alternates name and value, so ("versioncode", "2") becomes one field versioncode=2;
	 * the integer division drops an odd trailing name. The form is encoded as GBK.
	 */
	private static HttpPost post(String url, String... pairs) throws Exception {
		HttpPost post = new HttpPost(url);
		BasicNameValuePair[] form = new BasicNameValuePair[pairs.length / 2];
		for (int i = 0; i < form.length; i++) {
			form[i] = new BasicNameValuePair(pairs[2 * i], pairs[2 * i + 1]);
		}
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(form), "GBK"));
		return post;
	}

	/**
	 * Version requests the server has received since freshServer.
	 */
	private static int versionCalls() {
		return apiserver.ApiServer.received("Api_get_version.php").size();
	}

	@Test
	public void sessionLogsRequestsAsCurlWhenALoggerIsSetAndRefusesThemOnABlockedThread() throws Exception {
		freshServer();
		HttpSession session = HttpSession.create("test-agent");
		session.requestLogger = new RequestLogger();
		session.requestLogger.tag = "http";
		session.requestLogger.level = Log.DEBUG;
		ShadowLog.setLoggable("http", Log.DEBUG);
		// Logging happens only because requestLogger was set above, with the tag and DEBUG level
		// made loggable in ShadowLog.
		HttpResponse reply = session.execute(post(VERSION, "versioncode", "2"));
		assertEquals(200, reply.getStatusLine().getStatusCode());
		// Consuming the entity releases the connection before the session is used again.
		EntityUtils.consume(reply.getEntity());
		String logged = ShadowLog.getLogsForTag("http").get(0).msg;
		assertTrue(logged, logged.startsWith("curl -X POST "));
		assertTrue(logged, logged.contains("User-Agent: test-agent"));
		assertTrue(logged, logged.contains("\"" + VERSION + "\" --data-ascii \"versioncode=2\""));

		// The flag is removed in finally so a failed assertion cannot leave this thread blocked
		// for later tests. The single version call counted afterwards proves the refused request
		// never reached the server.
		HttpSession.httpBlocked.set(true);
		try {
			session.execute(post(VERSION, "versioncode", "2"));
			fail("a blocked thread sent a request");
		} catch (RuntimeException e) {
			assertEquals("This thread forbids HTTP requests", e.getMessage());
		} finally {
			HttpSession.httpBlocked.remove();
		}
		assertEquals(1, versionCalls());
		session.shutdown();
	}

	@Test
	public void requesterBuildsItsClientAnewAfterAFailureTakingTheNewNetwork() throws Exception {
		freshServer();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		HttpRequester requester = new HttpRequester();
		// Building the requester records the active network's name, "wifi" for the Wi-Fi network
		// set up above.
		assertEquals("wifi", MyAppliction.apnName);

		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(mobile).setExtraInfo("cmnet");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		HttpResponse first = requester.execute(post(VERSION, "versioncode", "2"));
		EntityUtils.consume(first.getEntity());
		// A successful request does not refresh the name even though the network changed.
		assertEquals("wifi", MyAppliction.apnName);
		try {
			requester.execute(post("http://no-such-host.example/api/Api_get_version.php", "versioncode", "2"));
			fail("an unknown host was reached");
		} catch (Exception expected) {
		}
		// Only the failure on the unknown host rebuilds the client, which then takes the mobile
		// network's extra info as its name.
		assertEquals("cmnet", MyAppliction.apnName);
		HttpResponse reply = requester.execute(post(VERSION, "versioncode", "2"));
		assertEquals(200, reply.getStatusLine().getStatusCode());
		EntityUtils.consume(reply.getEntity());
		// The refused host never reached the server, so exactly two version calls arrived: the
		// first request and the one after the rebuild.
		assertEquals(2, versionCalls());
	}

	@Test
	public void apiClientMapsAMissingApiAnUnreadableBodyAndAnObjectReplyToTheirStatuses() {
		freshServer();
		ApiClient api = ApiClient.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("versioncode", "2");

		// An unknown API gives ERROR, a body that is not JSON gives ERROR_SERVER and leaves no
		// object, and a JSON object reply gives NORMAL with the object filled in.
		assertEquals(ApiStatus.ERROR, api.requestJson("Api_no_such_call.php", params, new JsonResult()));
		JsonResult image = new JsonResult();
		assertEquals(ApiStatus.ERROR_SERVER, api.requestJson("logo.png", params, image));
		assertNull(image.getObject());
		JsonResult offer = new JsonResult();
		assertEquals(ApiStatus.NORMAL, api.requestJson("Api_get_version.php", params, offer));
		assertEquals(1, offer.getObject().getInt("status"));
		assertEquals("http://cdn.app.example/download/baby868_2.1.apk", offer.getObject().getString("soft_url"));
	}
}
