/*
 * Drives Baby868Activity, the launcher, in its two modes, chosen by the is_first flag in
 * app_setting. With the flag unset it shows a three-page ViewPager guide whose last page's buttons
 * start a screen and finish the guide; with is_first false it skips the guide and starts
 * MenuActivity after 2500 ms of looper time. click() clears the preferences before each launch so
 * the guide appears every time. The menu test checks the seven grid labels in order by inflating
 * each item view.
 */
package com.galtavik;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.personal.BabySettingActivity;
import com.galtavik.personal.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's first-run guide, a returning user's way to the menu, and the menu itself. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private Baby868Activity launch() {
		return Robolectric.buildActivity(Baby868Activity.class).setup().get();
	}

	/** Launches as a fresh install (the guide shows only once) and clicks a button of its last page. */
	private Intent click(int id) {
		// Clearing the file, rather than setting a value, leaves is_first unset, which brings the
		// guide up.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", 0).edit().clear().commit();
		Baby868Activity guide = launch();
		// thirdPage is the guide's last page; it stays null when the guide is skipped.
		guide.thirdPage.findViewById(id).performClick();
		assertTrue(guide.isFinishing());
		return shadowOf(guide).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsThreePagesWithDotsAndItsButtonsOpenTheirScreens() {
		Baby868Activity guide = launch();
		ImageView dots = (ImageView) guide.findViewById(R.id.page);
		BitmapDrawable strip = (BitmapDrawable) dots.getDrawable();
		// The page-indicator bitmap is exactly as wide as the screen.
		assertEquals(guide.getResources().getDisplayMetrics().widthPixels, strip.getBitmap().getWidth());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Moving to the last page replaces the indicator with a new drawable.
		assertTrue(dots.getDrawable() != strip);

		assertEquals(BabySettingActivity.class.getName(), click(R.id.sendB).getComponent().getClassName());
		assertEquals(MenuActivity.class.getName(), click(R.id.menuB).getComponent().getClassName());
		Intent login = click(R.id.loginB);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent carries jumpclass, naming MenuActivity as the screen to continue to.
		assertEquals(MenuActivity.class.getName(), login.getStringExtra("jumpclass"));
	}

	@Test
	public void returningUserReachesTheMenuAfterTwoAndAHalfSeconds() {
		RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", 0).edit()
				.putBoolean("is_first", false).commit();
		Baby868Activity splash = launch();
		assertNull(splash.thirdPage);
		// 2400 ms in, nothing has started; 100 ms more reaches the 2500 ms mark, and the menu
		// starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent menu = shadowOf(splash).getNextStartedActivity();
		assertNotNull(menu);
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuShowsItsSevenEntries() {
		// The launcher is built first and its result discarded; the menu is then built on its own.
		launch();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.MenuView);
		String[] names = { "育宝贴士", "育宝百科", "育宝家园", "我的育宝", "育宝专题", "好友日志", "好友照片" };
		assertEquals(names.length, grid.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			// A null convertView makes the adapter inflate a fresh item, whose ItemText holds the
			// label.
			TextView label = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.ItemText);
			assertEquals(names[i], label.getText().toString());
		}
		assertFalse(menu.isFinishing());
	}
}
