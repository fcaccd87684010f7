package com.galtavik.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.Baby868Activity;
import com.galtavik.MenuActivity;
import com.galtavik.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galtavik.AppTestSupport.next;
import static com.galtavik.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ways into this area's screens and the device conditions they need. */
final class Personal {

	private Personal() {
	}

	/** The main menu's 我的育宝 entry. */
	static PersonalMenuActivity personalMenu() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.MenuView);
		grid.performItemClick(null, 3, 3);
		return next(menu, PersonalMenuActivity.class);
	}

	/** The screen a personal menu entry opens. */
	static <T extends Activity> T open(int entry, Class<T> type) {
		PersonalMenuActivity menu = personalMenu();
		menu.findViewById(entry).performClick();
		return next(menu, type);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** A fresh install's guide, turned to its last page, where its three buttons are. */
	static Baby868Activity guide() {
		prefs("app_setting").edit().clear().commit();
		Baby868Activity guide = Robolectric.buildActivity(Baby868Activity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		return guide;
	}

	/** A mounted SD card with room to spare. */
	static void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/** Seed user xiaoyu_mama's account, as LoginHandler stores it. */
	static void loggedIn() {
		prefs("app_account").edit().putString("userid", "1").putString("username", "xiaoyu_mama")
				.putString("email", "xiaoyu@example.com").putString("emailchk", "0").commit();
	}

	/** Writes a w x h JPEG (a picture on the device) and returns its path. */
	static String picture(File file, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3399cc);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	/** The device's media store: gallery pictures and registered camera outputs, by content Uri. */
	public static class Gallery extends ContentProvider {
		final List<String> files = new ArrayList<>();

		static Gallery install() {
			return Robolectric.setupContentProvider(Gallery.class, "media");
		}

		Uri add(String path) {
			files.add(path);
			return Uri.parse("content://media/external/images/media/" + files.size());
		}

		String path(Uri uri) {
			return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path(uri) });
			return c;
		}

		/** MediaStore.scanFile, which the platform runs for a file:// camera output. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(arg));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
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

	/** Moves focus away from the view, as tapping the next field does. */
	static void blur(View v) {
		v.getOnFocusChangeListener().onFocusChange(v, false);
	}

	/** Asserts the pairs key, value, ... in the map (fields sent, or a prefs file's getAll()). */
	static void has(Map<String, ?> map, String... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			assertEquals(kv[i], kv[i + 1], String.valueOf(map.get(kv[i])));
		}
	}

	static Bitmap bmp(Drawable d) {
		return ((BitmapDrawable) d).getBitmap();
	}

	static int icon(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether an alert with this message shows (a server's answer, say). */
	static boolean shown(String message) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return true;
			}
		}
		return false;
	}
}
