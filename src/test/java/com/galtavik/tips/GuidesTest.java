/*
 * Drives the pregnancy week guide and the child month guide through Robolectric. It checks which
 * week or month each guide starts at from the profile's baby_birth, how next and previous wrap at
 * the ends, and the HTML each WebView receives. It also checks the disk copy of the week's growth
 * picture and the once-per-day weight and height records with their charts. page() reads the last
 * HTML given to a WebView, opens() checks which screen a bottom-bar tab starts, and saved() polls
 * for running picture-save threads. tools(), text(), type(), toast() and alert() come from the
 * static import of Tips. The last test renders a DualLineChart directly and checks its grid
 * spacing.
 */
package com.galtavik.tips;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.AppTestSupport;
import com.galtavik.R;
import com.galtavik.common.AppConfig;
import com.galtavik.common.controls.DualLineChart;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.LocalDate;

import static com.galtavik.tips.Tips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pregnancy week guide and the child month guide, with their record charts. */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

	private static String page(android.app.Activity root, int webViewId) {
		// Only the last loadDataWithBaseURL counts, so each check must follow the click that
		// should have reloaded the page.
		return shadowOf((WebView) root.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
	}

	/** Clicks a bottom-bar tab and checks the screen it opens. */
	private static void opens(android.app.Activity from, int tabId, Class<?> screen) {
		// The tab's click is expected to start an activity; getNextStartedActivity also consumes
		// it, so repeated calls check one tab each.
		from.findViewById(tabId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** No picture download is still writing its copy. */
	private static boolean saved() {
		// Threads are matched by their class's simple name, so this stays false while any
		// ImageSaveThread is alive. Checking only that the file exists could pass while the copy
		// is still being written.
		return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getSimpleName().equals("ImageSaveThread"));
	}

	@Test
	public void gestationGuideShowsTheWeekItsPagesAndTheGrowthImage() {
		AppTestSupport.freshServer();
		AppTestSupport.sdCard();
		// 17 days since the date in the profile: the 3rd week
		AppTestSupport.prefs("presonal_property").edit().putString("baby_birth", LocalDate.now().minusDays(17).toString()).commit();
		ToolsActivity tools = tools();
		tools.findViewById(R.id.btnReminder).performClick();
		GestationActivity gestation = AppTestSupport.next(tools, GestationActivity.class);
		// 0xffffffff is opaque white, the label colour of the tab that is showing.
		assertEquals(0xffffffff, ((TextView) gestation.findViewById(R.id.btn_yqbooks)).getCurrentTextColor());
		assertEquals("第 3周", text(gestation, R.id.yuqi_showweeks_submmit));
		assertTrue(page(gestation, R.id.yuqi_knowledge_webView).contains("孕3周（孕早期）"));
		gestation.findViewById(R.id.yuqi_knows_submmit).performClick();
		assertEquals("第 4周", text(gestation, R.id.yuqi_showweeks_submmit));
		assertTrue(page(gestation, R.id.yuqi_knowledge_webView).contains("孕4周（孕早期）"));
		// Four steps back from week 4 go to 3, 2 and 1, then wrap to 40.
		for (int i = 0; i < 4; i++)
			gestation.findViewById(R.id.yuqi_knows_pre).performClick();
		assertEquals("before the 1st week comes the 40th", "第 40周", text(gestation, R.id.yuqi_showweeks_submmit));
		assertTrue(page(gestation, R.id.yuqi_knowledge_webView).contains("孕40周（孕晚期）"));
		// Three steps forward from 40 wrap to 1, then go to 2 and 3.
		for (int i = 0; i < 3; i++)
			gestation.findViewById(R.id.yuqi_knows_submmit).performClick();
		assertEquals("第 3周", text(gestation, R.id.yuqi_showweeks_submmit));

		// the growth picture of the week is saved for next time, under the one host name all pages use
		String url = "http://mobile.tips-app.example/images/yqzd_03.jpg";
		File cached = new File(AppConfig.imageDir + FileUtils.sanitizeFileName(url));
		// Waits both for the file and for the save thread to end before the growth tab reads the
		// copy.
		AppTestSupport.until(() -> cached.exists() && saved(), 5000);
		// The growth tab starts on the same week the knowledge tab was left on.
		gestation.findViewById(R.id.btn_tems).performClick();
		assertEquals("第 3周", text(gestation, R.id.yuqi_showmonth_submmit));
		String growth = page(gestation, R.id.yuqi_grownImage_webView);
		assertTrue(growth, growth.startsWith("<img src=\"file://" + cached.getPath() + "\"") && growth.contains("孕3周胎儿发育"));
		gestation.findViewById(R.id.yuqi_fatation_submmit).performClick();
		// Week 4's picture has no copy yet, so its page uses the host URL and a save starts; the
		// wait lets that save end before the next step.
		AppTestSupport.until(GuidesTest::saved, 5000);
		assertEquals("第 4周", text(gestation, R.id.yuqi_showmonth_submmit));
		growth = page(gestation, R.id.yuqi_grownImage_webView);
		assertTrue(growth, growth.contains("mobile.tips-app.example") && growth.contains("yqzd_04") && growth.contains("孕4周胎儿发育"));
		gestation.findViewById(R.id.yuqi_fatation_pre).performClick();
		// Back at week 3, the page uses the local copy again.
		assertTrue(page(gestation, R.id.yuqi_grownImage_webView).startsWith("<img src=\"file://" + cached.getPath() + "\""));

		opens(gestation, R.id.btn_bybsms, SMSActivity.class);
		opens(gestation, R.id.btn_tools, ToolsActivity.class);
		opens(gestation, R.id.btn_bybbooks, ParentingActivity.class);
	}

	@Test
	public void pregnancyWeightIsRecordedOncePerDayAndDrawnOnTheChart() {
		ToolsActivity tools = tools();
		tools.findViewById(R.id.btnReminder).performClick();
		GestationActivity gestation = AppTestSupport.next(tools, GestationActivity.class);
		gestation.findViewById(R.id.btn_records).performClick();
		ImageView chart = (ImageView) gestation.findViewById(R.id.renderer);
		// Kept only for an identity comparison after saving.
		Drawable empty = chart.getDrawable();
		gestation.findViewById(R.id.btned_showadd).performClick();
		// Pressing save with an empty field shows this toast.
		assertEquals("请输入今日体重", toast());
		// a lone decimal point is no weight
		type(gestation.getWindow().getDecorView(), R.id.et_toolspregnant_weight_weight, ".");
		gestation.findViewById(R.id.btned_showadd).performClick();
		assertEquals("请输入今日体重", toast());

		String today = LocalDate.now().toString();
		type(gestation.getWindow().getDecorView(), R.id.et_toolspregnant_weight_weight, "60.5");
		gestation.findViewById(R.id.btned_showadd).performClick();
		// Records are keyed by today's date as LocalDate.toString writes it, yyyy-MM-dd, and hold
		// the weight as the typed string.
		assertEquals("60.5", new GuideDatabaseHelper(gestation).getWeightRecord(today).get("weight"));
		Drawable drawn = chart.getDrawable();
		// Compared by reference, so the save must have set a new drawable.
		assertTrue("redrawn", drawn != empty);

		type(gestation.getWindow().getDecorView(), R.id.et_toolspregnant_weight_weight, "50.5");
		gestation.findViewById(R.id.btned_showadd).performClick();
		// A second weight on the same day asks before overwriting. Confirming replaces the value
		// and still leaves a single record.
		assertEquals("已经存在今日的体重记录，是否覆盖？", alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work queued by the confirm click run before the database is read.
		AppTestSupport.idleFor(0);
		assertEquals("50.5", new GuideDatabaseHelper(gestation).getWeightRecord(today).get("weight"));
		assertEquals(1, new GuideDatabaseHelper(gestation).listWeightRecords().size());
		assertTrue("redrawn", chart.getDrawable() != drawn);
		// the next visit draws the chart from the records
		tools.findViewById(R.id.btnReminder).performClick();
		gestation = AppTestSupport.next(tools, GestationActivity.class);
		gestation.findViewById(R.id.btn_records).performClick();
		// A fresh screen draws the chart from the stored records into a bitmap 320 pixels wide.
		assertEquals(320, ((BitmapDrawable) ((ImageView) gestation.findViewById(R.id.renderer)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void parentingGuideStartsAtTheBabysMonthAndItsPagesShareIt() {
		// born two months ago: the app counts the running month, the 3rd
		AppTestSupport.prefs("presonal_property").edit().putString("baby_birth", LocalDate.now().minusMonths(2).toString()).commit();
		ToolsActivity tools = tools();
		tools.findViewById(R.id.btnShare).performClick();
		ParentingActivity parenting = AppTestSupport.next(tools, ParentingActivity.class);
		// The parenting tab label turns white, as the week tab's did.
		assertEquals(0xffffffff, ((TextView) parenting.findViewById(R.id.btn_bybbooks)).getCurrentTextColor());
		assertEquals("3个月", text(parenting, R.id.baoyu_month));
		assertTrue(page(parenting, R.id.baoyu_grownImage_webView).contains("3个月宝宝的生长发育"));
		// Next from month 3 gives 4, and the two steps back then give 2.
		parenting.findViewById(R.id.bobo_grown_submmit).performClick();
		assertEquals("4个月", text(parenting, R.id.baoyu_month));
		assertTrue(page(parenting, R.id.baoyu_grownImage_webView).contains("4个月宝宝的生长发育"));
		parenting.findViewById(R.id.bobo_grown_pre).performClick();
		parenting.findViewById(R.id.bobo_grown_pre).performClick();
		assertEquals("2个月", text(parenting, R.id.baoyu_month));

		// The guide tab opens on the month the growth tab was left on, 2, rather than the baby's
		// month, so the tabs share one position.
		parenting.findViewById(R.id.btn_guide2).performClick();
		assertEquals("2个月", text(parenting, R.id.baoyu_month2));
		assertTrue(page(parenting, R.id.baoyu_guide_webView).contains("2个月宝宝的养育指导"));
		parenting.findViewById(R.id.bobo_guide_submmit).performClick();
		assertEquals("3个月", text(parenting, R.id.baoyu_month2));
		// Four steps back from 3 go to 2, 1 and 新生儿, then wrap to 6岁.
		for (int i = 0; i < 4; i++)
			parenting.findViewById(R.id.bobo_guide_pre).performClick();
		assertEquals("before the newborn month comes the 6th year", "6岁", text(parenting, R.id.baoyu_month2));
		assertTrue(page(parenting, R.id.baoyu_guide_webView).contains("6岁宝宝的养育指导"));

		parenting.findViewById(R.id.btn_assess).performClick();
		assertEquals("6岁", text(parenting, R.id.baoyu_month3));
		assertTrue(page(parenting, R.id.baoyu_judge_webView).contains("6岁宝宝的发育评估"));
		// Next from 6岁 wraps to 新生儿, and previous wraps back.
		parenting.findViewById(R.id.bobo_judge_submmit).performClick();
		assertEquals("新生儿", text(parenting, R.id.baoyu_month3));
		parenting.findViewById(R.id.bobo_judge_pre).performClick();
		assertEquals("6岁", text(parenting, R.id.baoyu_month3));

		opens(parenting, R.id.btn_bybsms, SMSActivity.class);
		opens(parenting, R.id.btn_tools, ToolsActivity.class);
		opens(parenting, R.id.btn_yqbooks, GestationActivity.class);

		// 13 years old: further from every listed month than the last one (72), the nearest is still chosen
		AppTestSupport.prefs("presonal_property").edit().putString("baby_birth", LocalDate.now().minusYears(13).toString()).commit();
		// A fresh ToolsActivity and guide read the changed birth date.
		tools = tools();
		tools.findViewById(R.id.btnShare).performClick();
		assertEquals("6岁", text(AppTestSupport.next(tools, ParentingActivity.class), R.id.baoyu_month));
	}

	@Test
	public void childHeightAndWeightAreRecordedOncePerDayOnTheDualChart() {
		// xhdpi gives density 2, which is why the chart below is 640 pixels wide.
		RuntimeEnvironment.setQualifiers("xhdpi");
		ToolsActivity tools = tools();
		tools.findViewById(R.id.btnShare).performClick();
		ParentingActivity parenting = AppTestSupport.next(tools, ParentingActivity.class);
		parenting.findViewById(R.id.btn_records2).performClick();
		View page = parenting.getWindow().getDecorView(), chart = parenting.findViewById(R.id.parenting_renderer);
		// Height is checked before weight. An empty or lone-dot value stops the save with that
		// field's toast.
		parenting.findViewById(R.id.btn_ertongadd).performClick();
		assertEquals("请输入今日身高", toast());
		type(page, R.id.height, "60");
		parenting.findViewById(R.id.btn_ertongadd).performClick();
		assertEquals("请输入今日体重", toast());
		type(page, R.id.weight, ".");
		parenting.findViewById(R.id.btn_ertongadd).performClick();
		assertEquals("请输入今日体重", toast());
		type(page, R.id.weight, "7");
		parenting.findViewById(R.id.btn_ertongadd).performClick();
		String today = LocalDate.now().toString();
		assertEquals("60", new GuideDatabaseHelper(parenting).getChildRecord(today).get("height"));
		// The dual chart is set as the view's background, not as an image drawable.
		Drawable drawn = chart.getBackground();
		// drawn at the screen's density 2
		assertEquals(640, ((BitmapDrawable) drawn).getBitmap().getWidth());

		type(page, R.id.height, "65.5");
		parenting.findViewById(R.id.btn_ertongadd).performClick();
		// Overwriting the same day asks first, just as the weight chart does.
		assertEquals("已经存在今日的身高体重记录，是否覆盖？", alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idleFor(0);
		assertEquals("65.5", new GuideDatabaseHelper(parenting).getChildRecord(today).get("height"));
		assertEquals(1, new GuideDatabaseHelper(parenting).listChildRecords().size());
		assertTrue("redrawn", chart.getBackground() != drawn);
	}

	@Test
	public void dualChartScalesTheLegendBandWithTheGrid() {
		DualLineChart chart = new DualLineChart();
		// Renders straight into a new chart with no activity. The eight axis values give seven
		// steps, so the spacing is 2 × 150 / 7 ≈ 42.857 px.
		chart.render(new String[] { "12-01", "12-15" }, new int[] { 0, 10, 20, 30, 40, 50, 60, 70 }, new float[] { 7, 7.5f },
				new float[] { 60, 62 }, new float[] { 0, -14 }, "", 2f);
		// at density 2: (200 - 50) dp of grid over 7 steps
		assertEquals(2 * 150f / 7, chart.ySpacing, 0.001f);
	}
}
