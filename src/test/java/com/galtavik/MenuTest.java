/*
 * Tests MenuActivity's grid and provides static helpers that the other test classes import: menu()
 * reaches the menu the way a returning user does, tap() clicks a grid position and returns the
 * intent it started, and offline() removes the active network. Positions 0 to 6 open tools, baike,
 * log, personal, special, friend log and friend photo. Positions 1, 2, 4, 5 and 6 need a network
 * and 2, 5 and 6 need a stored userid; otherwise the menu shows a dialog and starts nothing.
 * back() presses back under a SecurityManager that turns System.exit into an exception. Static
 * state (MenuActivity.backPressed, AppConfig.wallpaperChanged, MyAppliction.shownAdTargets) is set
 * by the tests directly.
 */
package com.galtavik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.GridView;

import com.galtavik.baike.BaikeActivity;
import com.galtavik.common.AppConfig;
import com.galtavik.core.MyAppliction;
import com.galtavik.family.LogActivity;
import com.galtavik.friend.FriendLogActivity;
import com.galtavik.friend.FriendPhotoActivity;
import com.galtavik.personal.LoginActivity;
import com.galtavik.personal.PersonalMenuActivity;
import com.galtavik.tips.ToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import static com.galtavik.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main menu's entries, their network and login checks, the wallpaper and the double back to quit. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** A returning user's way to the menu (the launch also installs the reference DB). */
	static MenuActivity menu() {
		// The server is reset first, so its request log starts with this launch.
		freshServer();
		prefs("app_setting").edit().putBoolean("is_first", false).commit();
		Baby868Activity splash = Robolectric.buildActivity(Baby868Activity.class).setup().get();
		// The version check ends first, so its update prompt (if any) comes up here, not on a later screen.
		until(() -> prefs("version_info").contains("soft_url"), 5000);
		// 2500 ms is the launcher's delay before it starts the menu.
		idleFor(2500);
		return next(splash, MenuActivity.class);
	}

	/** Taps the entry at that position; returns the screen it opened, if any. */
	static Intent tap(MenuActivity menu, int position) {
		GridView grid = (GridView) menu.findViewById(R.id.MenuView);
		// Unlike fromMenu, this passes the inflated item view along with the position.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// Null when the tap showed a dialog instead of opening a screen.
		return shadowOf(menu).getNextStartedActivity();
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app's connectivity check sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void eachEntryOpensItsScreenBroughtToFront() {
		// A stored userid lets the login-only entries open directly.
		prefs("app_account").edit().putString("userid", "1").commit();
		MenuActivity menu = menu();
		Class<?>[] screens = { ToolsActivity.class, BaikeActivity.class, LogActivity.class, PersonalMenuActivity.class,
				com.galtavik.special.SpecialAvtivity.class, FriendLogActivity.class, FriendPhotoActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Intent opened = tap(menu, i);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// Every entry uses exactly REORDER_TO_FRONT, so an open screen is reused rather than
			// stacked again.
			assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, opened.getFlags());
		}
	}

	@Test
	public void offlineTheNetworkEntriesAskToCheckTheNetworkAndTheOthersStillOpen() {
		MenuActivity menu = menu();
		offline();
		// The positions that need a network.
		for (int i : new int[] { 1, 2, 4, 5, 6 }) {
			assertNull(tap(menu, i));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("当前无网络，请检查网络状态！", shadowOf(dialog).getMessage().toString());
			// The negative choice only dismisses the dialog; the menu stays open.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			idleFor(0);
			assertFalse(dialog.isShowing());
			assertFalse(menu.isFinishing());
		}
		tap(menu, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(0);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
		assertFalse(menu.isFinishing());
		// Tools and personal open even offline.
		assertEquals(ToolsActivity.class.getName(), tap(menu, 0).getComponent().getClassName());
		assertEquals(PersonalMenuActivity.class.getName(), tap(menu, 3).getComponent().getClassName());
	}

	@Test
	public void loggedOutTheLoginEntriesPromptAndConfirmOpensLoginWithItsJumpClass() {
		MenuActivity menu = menu();
		// Indexed by grid position; only positions 2, 5 and 6 are read.
		Class<?>[] screens = { null, null, LogActivity.class, null, null, FriendLogActivity.class, FriendPhotoActivity.class };
		for (int i : new int[] { 2, 5, 6 }) {
			assertNull(tap(menu, i));
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("提示", shadowOf(prompt).getTitle().toString());
			assertEquals("您需要登录才能与家长们互动，请点确定按钮进行注册或登录。", shadowOf(prompt).getMessage().toString());
			prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idleFor(0);
			Intent login = shadowOf(menu).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			// jumpclass names the screen that was asked for, to continue to after login.
			assertEquals(screens[i].getName(), login.getStringExtra("jumpclass"));
		}
		tap(menu, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(0);
		// Cancelling the prompt starts nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	private static String wallpaper(int width) throws Exception {
		// Each width gets its own file, and the width is what background() reads back to tell
		// which wallpaper is shown.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wall" + width + ".png");
		Bitmap b = Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	private static int background(MenuActivity menu) {
		// The width of the background bitmap identifies which wallpaper file was loaded.
		return ((BitmapDrawable) menu.findViewById(R.id.RelativeLayout01).getBackground()).getBitmap().getWidth();
	}

	@Test
	public void theWallpaperIsTheBackgroundAndIsReloadedOnReturnAfterAChange() throws Exception {
		prefs("app_setting").edit().putString("wallpager", wallpaper(5)).commit();
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		assertEquals(5, background(controller.get()));

		controller.pause().stop();
		prefs("app_setting").edit().putString("wallpager", wallpaper(7)).commit();
		controller.restart().start().resume();
		// A changed path alone does not reload the background: it is still the 5-pixel one.
		assertEquals(5, background(controller.get()));

		controller.pause().stop();
		// The flag forces the reload on return, and the menu clears it once it has done so.
		AppConfig.wallpaperChanged = true;
		controller.restart().start().resume();
		assertEquals(7, background(controller.get()));
		assertFalse(AppConfig.wallpaperChanged);
	}

	/** Presses back on the menu; true when that ended the program. */
	private static boolean back(MenuActivity menu) {
		SecurityManager before = System.getSecurityManager();
		// Empty checkPermission allows everything else, including restoring the old manager; only
		// checkExit objects.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// onKeyDown is called directly, as the back key's handler.
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			return false;
		} catch (SecurityException exit) {
			return true;
		} finally {
			// The earlier manager is restored even when exit was attempted.
			System.setSecurityManager(before);
		}
	}

	@Test
	public void backOnceWarnsAndASecondBackWithinTwoSecondsQuitsEachTime() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The static flag may be left set by an earlier test, so it is cleared first.
		MenuActivity.backPressed = false;
		for (int round = 0; round < 2; round++) {
			ShadowToast.reset();
			assertFalse(back(menu));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// The real sleep outlasts the two-second window, so each round's press warns again
			// instead of quitting.
			Thread.sleep(2300);
		}
		// The first press after the last sleep only warns; the next one follows within two
		// seconds.
		assertFalse(back(menu));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		MyAppliction app = MyAppliction.getInstance();
		// Quitting must clear this list, so it is given a value first.
		app.shownAdTargets = "15";
		assertTrue(back(menu));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("", app.shownAdTargets);
	}
}
