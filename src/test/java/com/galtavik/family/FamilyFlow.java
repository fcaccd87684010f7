/*
 * Test helpers that set up a logged-in user with mounted storage and a media store, then act out
 * what other parts of the device or other clients would do during a Robolectric test. They cover
 * form posts and multipart photo uploads to the API server, the gallery and camera answering the
 * app's intents, a lost network, and a back press followed by its pause. loggedIn must run first
 * in each test, because galleryReturns and cameraReturns read the media field that it sets.
 * Server-side effects are checked through last, which reads the calls that apiserver.ApiServer
 * recorded; post and upload fail the test on any status but 200.
 */
package com.galtavik.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;

import com.galtavik.AppTestSupport;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The family and friend screens' setting: a logged-in user on a device with storage, and the device's answers. */
public final class FamilyFlow {
	/**
	 * Holds only static helpers; the private constructor keeps it from being instantiated.
	 */
	private FamilyFlow() {
	}

	/** The device's media store, installed by loggedIn. */
	static AppTestSupport.Gallery media;

	/** Fresh stand-in state, the login as LoginHandler stores it, mounted storage with free space, the media store. */
	public static void loggedIn(String userid, String username) {
		AppTestSupport.freshServer();
		AppTestSupport.loggedIn(userid, username, "");
		AppTestSupport.sdCard();
		// A new Gallery is installed on every call, so a later pick or camera answer in the same
		// test uses this instance.
		media = AppTestSupport.Gallery.install();
	}

	/** Another client's form post to the stand-in (GBK form, as the app sends). */
	public static void post(String api, String... kv) throws Exception {
		// The kv array alternates keys and values, so it must have even length or kv[i + 1]
		// throws; e.g. post("x", "user_id", "2", "blog_title", "t") builds user_id=2&blog_title=t,
		// with only the values URL-encoded in GBK.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "GBK"));
		// Every form goes to the same API base, with api naming the script, such as
		// Api_user_register.php.
		HttpURLConnection c = (HttpURLConnection) new URL("http://api-server.example/api/" + api).openConnection();
		// Enabling output is needed before getOutputStream, and it makes HttpURLConnection send a
		// POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The body is written as GBK bytes, matching the encoding used for the values;
		// try-with-resources closes the stream before the response is read.
		try (OutputStream o = c.getOutputStream()) { o.write(b.toString().getBytes("GBK")); }
		// Asking for the response code completes the exchange; any status other than 200 fails the
		// test with the api name and the code.
		if (c.getResponseCode() != 200) fail(api + " answered " + c.getResponseCode());
		// The response body is read and discarded so the call has fully finished before the caller
		// inspects what the server received.
		c.getInputStream().readAllBytes();
	}

	/** The last call of api that the stand-in received. */
	public static Map<String, String> last(String api) {
		List<Map<String, String>> l = apiserver.ApiServer.received(api);
		// Returns the newest recorded parameter map, or a new empty map when the api was never
		// called, so callers get null from get instead of an exception.
		return l.isEmpty() ? new HashMap<String, String>() : l.get(l.size() - 1);
	}

	/** Picks item i of the dialog on screen (e.g. the photo source: 0 gallery, 1 camera). */
	public static void chooseItem(int i) {
		// Acts on the most recently shown AlertDialog, so the click that opens the chooser must
		// come just before.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
	}

	/** Answers the picker the activity started: the gallery gives a media Uri whose _data is the file. */
	public static void galleryReturns(Activity a, String path) {
		// Takes the next pending startActivityForResult intent, so the picks must be answered in
		// the order the activity started them.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The path is registered in media and its Uri returned as RESULT_OK data; PhotoTest passes
		// a null path to model a pick that has no file.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media.add(path)));
	}

	/** Answers the camera the activity started: it writes the shot where EXTRA_OUTPUT says. */
	public static void cameraReturns(Activity a, int w, int h) throws Exception {
		Intent shoot = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		// The camera's target is read from EXTRA_OUTPUT and mapped back to a file path through
		// media; the assertion pins it to temp.jpg at the root of external storage.
		String shot = media.path(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath(), shot);
		// A w by h picture is written at that path before the answer, and the result carries no
		// data, so the activity can find the shot only through the file it named.
		AppTestSupport.picture(new File(shot), w, h);
		shadowOf(a).receiveResult(shoot, Activity.RESULT_OK, null);
	}

	/** Leaves a screen as its back button does, with the pause a device runs. */
	public static void back(Activity a, int backId) {
		a.findViewById(backId).performClick();
		// performClick does not move the activity through its lifecycle under Robolectric, so
		// onPause is called explicitly to run whatever the screen does when it is left.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
	}

	/** No network on the device. */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, a getActiveNetworkInfo check in the app returns null, which
		// the app treats as having no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Another client's photo upload (multipart, as the app sends it) of a small JPEG. */
	public static void upload(String userid, String title) throws Exception {
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		// A 40 by 30 bitmap compressed as JPEG at quality 80 supplies the bytes of the file part.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		// The multipart body is built by hand with boundary xYz: user_id and pic_title as text
		// parts, then the img_file header; the JPEG bytes follow it and a closing boundary ends
		// the body.
		String b = "xYz", head = "--" + b + "\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n" + userid + "\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"pic_title\"\r\n\r\n" + title + "\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"img_file\"; filename=\"1.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n";
		// Uploads go to their own endpoint rather than the API base that post uses.
		HttpURLConnection c = (HttpURLConnection) new URL("http://mobile.photoshare.example/api/Api_pic_upload.php").openConnection();
		c.setDoOutput(true);
		// The boundary named in the header must equal b, or the server cannot split the parts.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		try (OutputStream o = c.getOutputStream()) {
			// The text parts and the closing boundary are written as GBK bytes, and the image is
			// written as raw bytes between them.
			o.write(head.getBytes("GBK"));
			o.write(jpeg.toByteArray());
			o.write(("\r\n--" + b + "--\r\n").getBytes("GBK"));
		}
		// As in post, any status but 200 fails the test, and the body is then drained.
		if (c.getResponseCode() != 200) fail("upload answered " + c.getResponseCode());
		c.getInputStream().readAllBytes();
	}
}
