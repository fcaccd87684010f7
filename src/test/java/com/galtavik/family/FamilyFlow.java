package com.galtavik.family;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.galtavik.AppTestSupport;
import com.galtavik.MenuActivity;
import com.galtavik.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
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

/** The way into the family and friend screens: a logged-in user, a device with storage, the menu. */
public final class FamilyFlow {
	private FamilyFlow() {
	}

	/** Fresh stand-in state, the login as LoginHandler stores it, and mounted storage with free space. */
	public static void loggedIn(String userid, String username) {
		AppTestSupport.freshServer();
		AppTestSupport.prefs("app_account").edit().putString("userid", userid).putString("username", username).commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		Robolectric.buildContentProvider(Media.class).create("media");
	}

	/** Clicks the menu entry of that name and builds the screen it started. */
	public static <T extends Activity> T fromMenu(String name, Class<T> type) {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.MenuView);
		ListAdapter a = grid.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (name.equals(((Map) a.getItem(i)).get("name"))) {
				grid.performItemClick(null, i, i);
				return AppTestSupport.next(menu, type);
			}
		}
		fail("no menu entry " + name);
		return null;
	}

	/** Another client's form post to the stand-in (GBK form, as the app sends). */
	public static void post(String api, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "GBK"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://api-server.example/api/" + api).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream o = c.getOutputStream()) { o.write(b.toString().getBytes("GBK")); }
		if (c.getResponseCode() != 200) fail(api + " answered " + c.getResponseCode());
		c.getInputStream().readAllBytes();
	}

	/** The last call of api that the stand-in received. */
	public static Map<String, String> last(String api) {
		List<Map<String, String>> l = apiserver.ApiServer.received(api);
		return l.isEmpty() ? new HashMap<String, String>() : l.get(l.size() - 1);
	}

	/** A JPEG of that size on external storage, as a camera or the gallery leaves it. */
	public static File picture(String path, int w, int h) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3399cc);
		try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
		return f;
	}

	/** Picks item i of the dialog on screen (e.g. the photo source: 0 gallery, 1 camera). */
	public static void chooseItem(int i) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
	}

	/** Answers the picker the activity started: the gallery gives a media Uri whose _data is the file. */
	public static void galleryReturns(Activity a, File file) {
		Media.path = file.getPath();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
	}

	/** Answers the camera the activity started: it writes the shot where EXTRA_OUTPUT says. */
	public static void cameraReturns(Activity a, int w, int h) throws Exception {
		Intent shoot = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		assertEquals(picture("temp.jpg", w, h).getPath(), Media.path);
		shadowOf(a).receiveResult(shoot, Activity.RESULT_OK, null);
	}

	/** Leaves a screen as its back button does, with the pause a device runs. */
	public static void back(Activity a, int backId) {
		a.findViewById(backId).performClick();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
	}

	/** No network on the device. */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** The device's media store, reduced to one file: the picked picture's _data, or the file a camera is to write. */
	public static final class Media extends ContentProvider {
		static String path;
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			c.addRow(new Object[] { path });
			return c;
		}
		@Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			path = arg;
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"));
			return out;
		}
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Another client's photo upload (multipart, as the app sends it) of a small JPEG. */
	public static void upload(String userid, String title) throws Exception {
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		String b = "xYz", head = "--" + b + "\nContent-Disposition: form-data; name=\"user_id\"\n\n" + userid + "\n--" + b
				+ "\nContent-Disposition: form-data; name=\"pic_title\"\n\n" + title + "\n--" + b
				+ "\nContent-Disposition: form-data; name=\"img_file\"; filename=\"1.jpg\"\nContent-Type: image/jpeg\n\n";
		HttpURLConnection c = (HttpURLConnection) new URL("http://mobile.photoshare.example/api/Api_pic_upload.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		try (OutputStream o = c.getOutputStream()) {
			o.write(head.getBytes("GBK"));
			o.write(jpeg.toByteArray());
			o.write(("\n--" + b + "--\n").getBytes("GBK"));
		}
		if (c.getResponseCode() != 200) fail("upload answered " + c.getResponseCode());
		c.getInputStream().readAllBytes();
	}
}
