/*
 * Checks what the launch does besides navigation: copying the bundled reference database into
 * place, the version check against Api_get_version.php and the update download by
 * UpdateApkService, and the profile sync for a stored login. count() runs an SQL query that
 * returns one number through GuideDatabaseHelper. offerOnMenu() launches with a reset server,
 * waits until the version offer is stored, goes on to the menu and returns the update dialog shown
 * there. Results arrive from worker threads, so the waits use until() with real time, and the
 * download test runs the looper itself while the service works.
 */
package com.galtavik;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.galtavik.common.AppConfig;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.UpdateApkService;
import com.galtavik.personal.FamilyInfoActivity;
import com.galtavik.personal.InformationActivity;
import com.galtavik.personal.PersonalMenuActivity;
import com.galtavik.tips.ToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static com.galtavik.AppTestSupport.*;
import static com.galtavik.MenuTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the launch does besides the guide: the reference DB, the version check and update, the profile sync. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	private static Baby868Activity launch() {
		return Robolectric.buildActivity(Baby868Activity.class).setup().get();
	}

	private static int count(Context c, String sql) {
		// Opens the copied reference DB through the app's helper and reads the first column of the
		// first row.
		Cursor cursor = new GuideDatabaseHelper(c).getReadableDatabase().rawQuery(sql, null);
		// A count(*) query always returns exactly one row.
		cursor.moveToFirst();
		int n = cursor.getInt(0);
		cursor.close();
		return n;
	}

	@Test
	public void referenceDbIsCopiedOnceCompletedWithTheOldYearsAndKeepsTheUsersWeights() {
		Baby868Activity first = launch();
		File db = first.getDatabasePath("baby868_metadata.db");
		// Only a full copy of the bundled file passes this size check.
		assertTrue(db.length() > 1430000);
		// _update_db in app_setting marks the copy as done.
		assertTrue(prefs("app_setting").getBoolean("_update_db", false));
		GuideDatabaseHelper helper = new GuideDatabaseHelper(first);
		// Rows for older years such as 1973 and 1978 are present, with the float values the helper
		// returns.
		assertEquals(0.7f, helper.getYearGz("1973"), 0.0001f);
		assertEquals(1.9f, helper.getYearGz("1978"), 0.0001f);
		// User data written now must still be there after the second launch below.
		helper.insertWeightRecord(56.5f, "", "", "2012-05-01");

		// menu() launches again, and that launch must not overwrite the DB or its added rows.
		MenuActivity menu = menu();
		List<Map<String, String>> weights = new GuideDatabaseHelper(menu).listWeightRecords();
		assertEquals(1, weights.size());
		assertEquals("2012-05-01", weights.get(0).get("input_date"));
		assertEquals(56.5f, Float.parseFloat(weights.get(0).get("weight")), 0.0001f);
		// Still exactly one 1973 row, so completing the DB a second time adds no duplicates.
		assertEquals(1, count(menu, "select count(*) from gz_year where year='1973'"));
		assertEquals(ToolsActivity.class.getName(), tap(menu, 0).getComponent().getClassName());

		// Without a complete copy the tools entry leads nowhere.
		assertTrue(db.delete());
		// Built directly, without the launcher, so nothing copies the deleted file back.
		MenuActivity bare = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// With no DB in place, the tools tap starts no screen.
		assertNull(tap(bare, 0));
	}

	/** Launches until the stand-in's offer is stored, then goes on to the menu, where the offer is asked about. */
	private AlertDialog offerOnMenu() {
		freshServer();
		// The static flag is cleared first so the wait below can only see this launch's value.
		AppConfig.updatePending = false;
		prefs("app_setting").edit().putBoolean("is_first", false).commit();
		Baby868Activity splash = launch();
		// On a slow (cold) start the check may end before the splash itself resumes: then the splash asks.
		until(() -> prefs("version_info").getString("soft_url", "").endsWith(".apk")
				&& (AppConfig.updatePending || ShadowAlertDialog.getLatestAlertDialog() != null), 5000);
		// The launcher's 2500 ms delay before it starts the menu.
		idleFor(2500);
		next(splash, MenuActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("有新版本，是否更新？", shadowOf(dialog).getTitle().toString());
		// The pending flag is false once the menu shows the dialog.
		assertFalse(AppConfig.updatePending);
		return dialog;
	}

	@Test
	public void versionOfferIsStoredAndAskedAboutAndCancelOnlyDismisses() {
		AlertDialog dialog = offerOnMenu();
		// The first recorded version request carries dev and versioncode.
		Map<String, String> sent = apiserver.ApiServer.received("Api_get_version.php").get(0);
		assertEquals("and", sent.get("dev"));
		assertEquals("2", sent.get("versioncode"));
		assertEquals("育宝宝 2.1", prefs("version_info").getString("soft_name", ""));
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1. 新增育宝短信按阶段推送"));

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(0);
		assertFalse(dialog.isShowing());
		// Cancelling starts no download service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void updateDownloadsTheOfferedApkWithANotificationAndOpensTheInstaller() throws Exception {
		AlertDialog dialog = offerOnMenu();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(0);
		assertFalse(dialog.isShowing());
		Application app = RuntimeEnvironment.getApplication();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpdateApkService.class.getName(), start.getComponent().getClassName());
		// The offered URL, as stored from the version reply, is passed in the url_apk extra.
		assertEquals("http://cdn.app.example/download/baby868_2.1.apk", start.getStringExtra("url_apk"));

		// Only create is run through the controller; the start command is issued by hand below.
		UpdateApkService service = Robolectric.buildService(UpdateApkService.class, start).create().get();
		// started directly, so the main looper does not run the download's end before the check
		service.onStartCommand(start, 0, 7);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification was posted when the download started.
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		// the main thread takes the progress as it comes, as a device's does
		long end = System.currentTimeMillis() + 10000;
		// Runs the looper without sleeping until the installer is started or 10 s pass, so
		// progress messages are handled one by one as they arrive.
		while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// Inflates the notification's RemoteViews to read the texts it shows.
		android.view.View views = shown.contentView.apply(app, null);
		assertEquals("育宝宝 2.1", ((TextView) views.findViewById(R.id.tv_apk_name)).getText().toString());
		// the stand-in sends the package with no length, so the text counts what has come
		String progress = ((TextView) views.findViewById(R.id.com_galtavik_progress_text)).getText().toString();
		// The text is a whole number of kilobytes followed by "KB".
		assertTrue(progress, progress.matches("\\d+KB"));

		// Fails if the installer has not been started within 10 s.
		until(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The APK is saved at UpdateApkService.defaultApkPath.
		assertEquals(UpdateApkService.defaultApkPath, apk.getPath());
		// The saved file matches the served package byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/baby868.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// The first GET the server saw asked for the offered file's path.
		assertEquals("/download/baby868_2.1.apk", apiserver.ApiServer.received("GET").get(0).get("path"));
		// The notification is removed, and the service then stops itself.
		until(() -> shadowOf(nm).size() == 0, 5000);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void loggedInLaunchStoresTheProfileUnderTheKeysThePersonalScreensRead() {
		// A stored login as user 2 makes the launch sync that user's profile.
		prefs("app_account").edit().putString("userid", "2").putString("username", "doudou_baba").commit();
		MenuActivity menu = menu();
		// The three keys are written by background work, so the test waits for all of them.
		until(() -> prefs("presonal_property").contains("parent_name")
				&& prefs("presonal_property").contains("city_type") && prefs("app_account").contains("email"), 5000);
		assertEquals("豆豆", prefs("presonal_property").getString("baby_nickname", ""));
		assertEquals("2011-08-20", prefs("presonal_property").getString("baby_birth", ""));
		assertEquals("010402", prefs("presonal_property").getString("baby_care", ""));
		assertEquals("doudou@example.com", prefs("app_account").getString("email", ""));
		// The family info request is made for the stored user id.
		assertEquals("2", apiserver.ApiServer.received("Api_user_getfamilyinfo.php").get(0).get("user_id"));

		PersonalMenuActivity personal = fromMenu(menu, "我的育宝", PersonalMenuActivity.class);
		personal.findViewById(R.id.personal).performClick();
		InformationActivity info = next(personal, InformationActivity.class);
		// The personal screens read the synced values from the same preference files.
		assertEquals("家长昵称：豆豆爸爸", ((TextView) info.findViewById(R.id.user_grandparent)).getText().toString());
		personal.findViewById(R.id.home).performClick();
		FamilyInfoActivity family = next(personal, FamilyInfoActivity.class);
		assertEquals("生活城市：二线城市", ((TextView) family.findViewById(R.id.city_type)).getText().toString());
	}
}
