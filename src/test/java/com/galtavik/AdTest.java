/*
 * Drives the app's ad banner through real screens and checks it against the ad requests that the
 * API server in apiserver.ApiServer records for Api_get_adv.php. targets() lists the "target"
 * parameter of each recorded request in arrival order, shown() runs the main looper until a
 * screen's panel_ad becomes visible, and html() reads the markup last loaded into the banner's
 * WebView. Every test starts from MenuTest.menu(), which resets the server, so the recorded list
 * always begins with the menu's own request. MyAppliction.shownAdTargets is application-wide state
 * that records the targets already shown; the last test clears it before each screen.
 */
package com.galtavik;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.galtavik.baike.BaikeActivity;
import com.galtavik.core.MyAppliction;
import com.galtavik.family.BabyshowActivity;
import com.galtavik.family.LogActivity;
import com.galtavik.personal.PersonalMenuActivity;
import com.galtavik.tips.GestationActivity;
import com.galtavik.tips.ParentingActivity;
import com.galtavik.tips.SMSActivity;
import com.galtavik.tips.ToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galtavik.AppTestSupport.*;
import static com.galtavik.MenuTest.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The ad banner: asked for with each screen's target, shown from the stand-in's html, hidden again, three per run. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

	/**
	 * Collects the target of every recorded ad request in the order the server got them, so
	 * toString gives the bracketed form the tests compare, e.g. "[1, 5, 3]".
	 */
	private static List<String> targets() {
		List<String> targets = new ArrayList<String>();
		for (Map<String, String> call : apiserver.ApiServer.received("Api_get_adv.php")) {
			targets.add(call.get("target"));
		}
		return targets;
	}

	/** Waits for the screen's banner and returns it. */
	private static View shown(Activity screen) {
		View panel = screen.findViewById(R.id.panel_ad);
		// The banner is filled by a background fetch, so this waits with real sleeps between
		// looper runs; the test fails if the panel is not visible within five seconds.
		until(() -> panel.getVisibility() == View.VISIBLE, 5000);
		return panel;
	}

	private static String html(View panel) {
		// The data argument of the last loadDataWithBaseURL call on the banner's WebView, as its
		// Robolectric shadow recorded it.
		return shadowOf((WebView) panel.findViewById(R.id.wb_ad_content)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void theMenuShowsItsAdForTwentySecondsAndTheCloseButtonHidesABanner() {
		MenuActivity menu = menu();
		View panel = shown(menu);
		// Only the menu has asked so far, with target 1.
		assertEquals("[1]", targets().toString());
		assertTrue(html(panel).contains("育宝宝会员周：登录即可领取孕育指南电子书"));
		// The banner stays up for exactly 20000 ms of looper time: still visible at 19900, gone
		// after another 100.
		idleFor(19900);
		assertEquals(View.VISIBLE, panel.getVisibility());
		idleFor(100);
		assertEquals(View.GONE, panel.getVisibility());

		PersonalMenuActivity personal = fromMenu(menu, "我的育宝", PersonalMenuActivity.class);
		View personalAd = shown(personal);
		assertTrue(html(personalAd).contains("完善宝宝资料，收藏夹离线也能看"));
		personalAd.findViewById(R.id.btn_close).performClick();
		assertEquals(View.GONE, personalAd.getVisibility());
		// The shown targets are kept as concatenated text: the menu's 1 followed by the personal
		// screen's 9 gives "19".
		assertEquals("19", MyAppliction.getInstance().shownAdTargets);
	}

	@Test
	public void noMoreThanThreeAdsAreFetchedInARun() {
		prefs("app_seting").edit().putString("tips_explainprompt", "1").commit();
		MenuActivity menu = menu();
		shown(menu);
		ToolsActivity tools = fromMenu(menu, "育宝贴士", ToolsActivity.class);
		shown(tools);
		tools.findViewById(R.id.btnShare).performClick();
		shown(next(tools, ParentingActivity.class));
		// The click is made on the tools screen, so next(tools, ...) takes the intent it has just
		// started.
		tools.findViewById(R.id.btnReminder).performClick();
		GestationActivity gestation = next(tools, GestationActivity.class);
		// No shown() here: the gestation panel must still be hidden after a second, because the
		// three requests of this run (menu 1, tools 5, parenting 3) have already been made.
		idleFor(1000);
		assertEquals("[1, 5, 3]", targets().toString());
		assertEquals(View.GONE, gestation.findViewById(R.id.panel_ad).getVisibility());
	}

	@Test
	public void eachOtherScreenAsksWithItsOwnTarget() {
		prefs("app_seting").edit().putString("tips_explainprompt", "1").commit();
		// A stored userid counts as logged in, which the LogActivity entry requires before it
		// opens.
		prefs("app_account").edit().putString("userid", "1").commit();
		MenuActivity menu = menu();
		shown(menu);
		MyAppliction app = MyAppliction.getInstance();
		// Cleared before each screen, so every screen starts from an empty shown list and all
		// seven requests below are recorded.
		app.shownAdTargets = "";
		shown(fromMenu(menu, "育宝百科", BaikeActivity.class));
		app.shownAdTargets = "";
		LogActivity log = fromMenu(menu, "育宝家园", LogActivity.class);
		shown(log);
		app.shownAdTargets = "";
		log.findViewById(R.id.babyshow).performClick();
		shown(next(log, BabyshowActivity.class));
		app.shownAdTargets = "";
		ToolsActivity tools = fromMenu(menu, "育宝贴士", ToolsActivity.class);
		shown(tools);
		app.shownAdTargets = "";
		tools.findViewById(R.id.btnReminder).performClick();
		shown(next(tools, GestationActivity.class));
		app.shownAdTargets = "";
		tools.findViewById(R.id.btnTips).performClick();
		shown(next(tools, SMSActivity.class));
		// In visiting order: menu 1, BaikeActivity 2, LogActivity 7, BabyshowActivity 8,
		// ToolsActivity 5, GestationActivity 4, SMSActivity 6.
		assertEquals("[1, 2, 7, 8, 5, 4, 6]", targets().toString());
	}
}
