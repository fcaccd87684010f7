/*
 * Checks BaseActivity's shared chrome on real screens: the home and back buttons, the progress
 * dialog shown while a login runs, the acknowledgement of error messages, and the no-network
 * dialog with its two choices. Logins go to the API server, and logins() counts its recorded
 * Api_user_login.php calls. Replies arrive on worker threads, so the tests wait with until() and
 * real sleeps rather than idleFor() alone. The cancel test relies on LoginActivity.cancelledByKey
 * and on the screen reusing one progress dialog for every login.
 */
package com.galtavik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import com.galtavik.personal.LoginActivity;
import com.galtavik.personal.PersonalMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.galtavik.AppTestSupport.*;
import static com.galtavik.MenuTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** BaseActivity's chrome as the screens use it: back/home, the progress dialog, messages, the no-network dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ChromeTest {

	@Test
	public void homeGoesBackToTheMenuOverTheScreensAboveItAndBackFinishes() {
		PersonalMenuActivity personal = fromMenu(menu(), "我的育宝", PersonalMenuActivity.class);
		personal.findViewById(R.id.homeB).performClick();
		Intent home = shadowOf(personal).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
		// The flags are exactly CLEAR_TOP, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		// Going home leaves finishing to CLEAR_TOP, so the screen does not finish itself.
		assertFalse(personal.isFinishing());
		personal.findViewById(R.id.backB).performClick();
		assertTrue(personal.isFinishing());
	}

	private static int logins() {
		return apiserver.ApiServer.received("Api_user_login.php").size();
	}

	/** Types the account and taps login; returns the progress dialog it opened. */
	private static Dialog login(LoginActivity screen, String password) {
		((EditText) screen.findViewById(R.id.username)).setText("doudou_baba");
		((EditText) screen.findViewById(R.id.password)).setText(password);
		screen.findViewById(R.id.login).performClick();
		// The click has just opened the progress dialog, so it is the latest dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		return progress;
	}

	@Test
	public void backOnTheProgressDialogDropsTheLateReplyAndMessagesAreAcknowledged() throws Exception {
		MenuActivity menu = menu();
		// Position 2 (LogActivity) asks a logged-out user to log in, and confirming starts
		// LoginActivity.
		tap(menu, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button posted, so the login intent is started before next() looks for
		// it.
		idleFor(0);
		LoginActivity screen = next(menu, LoginActivity.class);

		// The server rejects this password, so the screen shows an error message once the progress
		// dialog closes.
		Dialog progress = login(screen, "654321");
		// Waits until the progress dialog has closed and a different dialog, the message, has
		// become the latest one.
		until(() -> !progress.isShowing() && ShadowDialog.getLatestDialog() != progress, 5000);
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户名或密码错误", shadowOf(message).getMessage().toString());
		message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(0);
		assertFalse(message.isShowing());

		// The second login shows the same dialog object again.
		assertSame(progress, login(screen, "123456"));
		// The down event alone does not cancel; the dialog reacts to the tracked up event that
		// follows.
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Tracked as the window's dispatcher would track it after the down.
		progress.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
		assertTrue(screen.cancelledByKey);
		assertFalse(progress.isShowing());
		// Cancelling does not stop the request: the server still receives this second login.
		until(() -> logins() == 2, 5000);
		// The real sleep lets the worker thread receive the reply, and idleFor then delivers
		// whatever it posted; no userid may be stored after that.
		Thread.sleep(500);
		idleFor(1500);
		assertEquals("", prefs("app_account").getString("userid", ""));
		// Nothing new was shown for the dropped reply.
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertFalse(screen.isFinishing());

		login(screen, "123456");
		// Starting a new login clears the cancel flag again.
		assertFalse(screen.cancelledByKey);
		// The correct password stores userid "2".
		until(() -> prefs("app_account").getString("userid", "").equals("2"), 5000);
	}

	@Test
	public void offlineTheLoginScreenOffersTheSettingsOrCancelsOutOfTheScreen() {
		PersonalMenuActivity personal = fromMenu(menu(), "我的育宝", PersonalMenuActivity.class);
		offline();
		// The back view (not backB) of the personal screen starts LoginActivity; its intent is
		// used for both halves below.
		personal.findViewById(R.id.back).performClick();
		Intent intent = shadowOf(personal).getNextStartedActivity();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前无网络，请检查网络状态！", shadowOf(dialog).getMessage().toString());
		// The positive choice opens the wireless settings and keeps the screen open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(0);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		assertFalse(screen.isFinishing());

		// A second LoginActivity from the same intent brings up the dialog again, this time for
		// the negative choice.
		screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(0);
		assertFalse(dialog.isShowing());
		assertTrue(screen.isFinishing());
	}
}
