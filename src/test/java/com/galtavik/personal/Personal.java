/*
 * Shared helpers for this package's tests. Some reach screens: the guide on a fresh install, and
 * the personal menu and its entries. Others read and assert over views, drawables, toasts, dialogs
 * and maps. They build on AppTestSupport's fromMenu, next and prefs, hold no state of their own,
 * and read whatever Robolectric's shadows currently hold.
 */
package com.galtavik.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.Baby868Activity;
import com.galtavik.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.galtavik.AppTestSupport.fromMenu;
import static com.galtavik.AppTestSupport.next;
import static com.galtavik.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ways into this area's screens and what their tests set, read and check. */
final class Personal {

	private Personal() {
	}

	/** The main menu's 我的育宝 entry. */
	static PersonalMenuActivity personalMenu() {
		return fromMenu("我的育宝", PersonalMenuActivity.class);
	}

	/** The screen a personal menu entry opens. */
	static <T extends Activity> T open(int entry, Class<T> type) {
		// Every call opens a new personal menu from the main menu before clicking the entry.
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
		// Clearing app_setting makes the launch look like a first install, so the guide shows.
		// Idling the main looper afterwards lets the page change settle before its buttons are
		// used.
		prefs("app_setting").edit().clear().commit();
		Baby868Activity guide = Robolectric.buildActivity(Baby868Activity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		return guide;
	}

	/** Moves focus away from the view, as tapping the next field does. */
	static void blur(View v) {
		// Calls the listener directly, so it throws if the view has none.
		v.getOnFocusChangeListener().onFocusChange(v, false);
	}

	/** Asserts the pairs key, value, ... in the map (fields sent, or a prefs file's getAll()). */
	static void has(Map<String, ?> map, String... kv) {
		// kv must alternate key and value, and an odd length throws. A missing key reads as the
		// string null, and each key serves as its own failure message.
		for (int i = 0; i < kv.length; i += 2) {
			assertEquals(kv[i], kv[i + 1], String.valueOf(map.get(kv[i])));
		}
	}

	static Bitmap bmp(Drawable d) {
		return ((BitmapDrawable) d).getBitmap();
	}

	static int icon(ImageView v) {
		// Returns the resource id the shadow recorded when the drawable was made, so drawables
		// compare by their source.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether an alert with this message shows (a server's answer, say). */
	static boolean shown(String message) {
		// Only dialogs still showing count. A null message is compared as the string null.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return true;
			}
		}
		return false;
	}
}
