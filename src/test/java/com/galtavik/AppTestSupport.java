/*
 * Shared helpers for the Robolectric tests. until() alternates runs of the paused main looper with
 * real sleeps, so that results posted by the app's worker threads get delivered; idleFor() only
 * advances the looper's clock for delayed messages. next() and the fromMenu() overloads turn the
 * intent an activity started last into a built, resumed activity. freshServer() must run before a
 * launch so the API server is back at its seed state with an empty request log, and
 * prefs()/loggedIn() write the same preference files the app reads. Gallery is a ContentProvider
 * under the "media" authority that numbers the files added to it from 1 and answers each query
 * with its path.
 */
package com.galtavik;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits and hand-offs shared by the tests (the app's background tasks run on real threads), the way
 * into a screen from the menu, and the device conditions the screens need.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Runs the main looper, letting real time pass for background tasks, until the condition holds. */
	public static void until(BooleanSupplier condition, long timeoutMillis) {
		// The deadline uses the wall clock, because the work being waited for runs on real
		// threads.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			// The looper runs before each check so that messages posted by worker threads are
			// handled first; with a timeout of 0 the condition is still checked once.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, which is what ends the loop on timeout.
				fail("condition not met in " + timeoutMillis + " ms");
			}
			try {
				// The 20 ms sleep gives background threads real time to run, since idling the
				// looper does not move the wall clock.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets app time pass on the main looper (delayed messages run). */
	public static void idleFor(long millis) {
		// Advances the main looper's clock by millis and runs every message due by then; no real
		// time passes, so worker threads get no time to run. idleFor(0) runs only what is already
		// due, such as the work a button click posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Creates, starts and resumes the activity that {@code from} started last, with its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Taking the intent consumes it, so a later call sees the activity started after this one,
		// or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		// Fails with both class names when a different screen was started.
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
		}
		// setup takes the new activity through create, start and resume until it is visible, with
		// the started intent as its own.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the stand-in API server (once per run) with its seed state. */
	public static void freshServer() {
		// start only acts on the first call in a run; reset returns the server to its seed state
		// on every call.
		apiserver.ApiServer.start();
		apiserver.ApiServer.reset();
		device.AndroidContentHandlers.install();
	}

	/** The app's preferences file of that name. */
	public static android.content.SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE, the same file the app opens under that name.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** The login as LoginHandler stores it. */
	public static void loggedIn(String userid, String username, String email) {
		// Writes userid, username, email and emailchk "0" in one commit to app_account.
		prefs("app_account").edit().putString("userid", userid).putString("username", username)
				.putString("email", email).putString("emailchk", "0").commit();
	}

	/** Opens the main menu, clicks the entry of that name and builds the screen it started. */
	public static <T extends Activity> T fromMenu(String name, Class<T> type) {
		// Builds a bare menu without freshServer or the launcher, so the server keeps whatever
		// state earlier steps left.
		return fromMenu(Robolectric.buildActivity(MenuActivity.class).setup().get(), name, type);
	}

	/** Clicks the menu entry of that name and builds the screen it started. */
	public static <T extends Activity> T fromMenu(MenuActivity menu, String name, Class<T> type) {
		GridView grid = (GridView) menu.findViewById(R.id.MenuView);
		ListAdapter a = grid.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// The grid's adapter items are Maps, and an entry matches when its "name" value equals
			// the label given.
			if (name.equals(((Map) a.getItem(i)).get("name"))) {
				// Clicks with no item view, passing the position as the id too.
				grid.performItemClick(null, i, i);
				return next(menu, type);
			}
		}
		fail("no menu entry " + name);
		// Never reached, because fail throws; the compiler needs a return here.
		return null;
	}

	/** A mounted SD card with room to spare. */
	public static void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers stats of 100000 blocks for the external storage directory, so free-space
		// checks see plenty of room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/** Writes a w x h JPEG (a picture on the device, as a camera or the gallery leaves it) and returns its path. */
	public static String picture(File file, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Fills every pixel with one opaque colour before JPEG compression at quality 90.
		b.eraseColor(0xff3399cc);
		// Creates missing parent directories; the result is ignored, so a directory that already
		// exists is fine.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	/** The device's media store: gallery pictures and registered camera outputs, by content Uri. */
	public static class Gallery extends ContentProvider {
		/**
		 * A file's position in this list plus one is the last segment of the Uri that add returned
		 * for it.
		 */
		final List<String> files = new ArrayList<>();

		public static Gallery install() {
			return Robolectric.setupContentProvider(Gallery.class, "media");
		}

		/** Puts the picture in the store and returns its content Uri. */
		public Uri add(String path) {
			files.add(path);
			// The first add gives .../images/media/1 and the second .../media/2.
			return Uri.parse("content://media/external/images/media/" + files.size());
		}

		/** The _data (file path) of a content Uri that add gave. */
		public String path(Uri uri) {
			// Turns the last segment back into a list index: .../media/2 reads files.get(1). Any
			// other Uri throws NumberFormatException or IndexOutOfBoundsException.
			return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Whatever the projection, selection or order, the result has one row with the _data
			// column holding the file's path.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path(uri) });
			return c;
		}

		/** MediaStore.scanFile, which the platform runs for a file:// camera output. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Whatever the method, arg is added as a new file path and its Uri is returned under
			// EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, add(arg));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			// Every Uri is reported as a JPEG.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// insert, delete and update change nothing and report nothing done.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
