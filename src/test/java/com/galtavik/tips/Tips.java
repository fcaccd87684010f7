/*
 * Shared helpers for the tips tests. They reach the tools screen the way a user does, through
 * Baby868Activity and then the menu entry. They then type into fields, confirm a date picker, and
 * read back toasts and alerts through Robolectric's shadows. The date and dialog helpers act on
 * whichever dialog or toast came last, so each must follow the tap that raised it.
 */
package com.galtavik.tips;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galtavik.AppTestSupport;
import com.galtavik.Baby868Activity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The way into the tips screens, as the app goes, and what their tests type, pick and read. */
final class Tips {

	private Tips() {
	}

	/** Launches the app (which copies the reference DB), opens the menu and taps 育宝贴士. */
	static ToolsActivity openTools() {
		Robolectric.buildActivity(Baby868Activity.class).setup();
		return AppTestSupport.fromMenu("育宝贴士", ToolsActivity.class);
	}

	/** The tools screen with the one-time prompt already dismissed for good. */
	static ToolsActivity tools() {
		// Writing "1" first means the explanation prompt never starts, so tests need not dismiss
		// it.
		AppTestSupport.prefs("app_seting").edit().putString("tips_explainprompt", "1").commit();
		return openTools();
	}

	/** Taps a tool tab and returns the panel it put on screen. */
	static View tab(ToolsActivity tools, int tabId) {
		tools.findViewById(tabId).performClick();
		// Read from the activity's currentPanel after the click, so a second tap on the same tab
		// gives back the same view.
		return tools.currentPanel;
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Picks a date (month 1..12) in the date picker the last tap opened and confirms it. */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0: May arrives as 5 and goes in as 4.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idleFor(0);
	}

	static String text(android.app.Activity activity, int id) {
		// Searches the whole window from its decor view, so views outside the panel, such as the
		// subtitle, are found.
		return text(activity.getWindow().getDecorView(), id);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert was made or the latest one is no longer showing, so a dismissed alert
		// is not read again.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}
}
