/*
 * Robolectric tests that drive the tips tools screen through the Tips helpers. Each test enters
 * the screen, taps a tool tab or field, and types values. It then checks the toasts, result
 * fields, alerts and activities that follow. Preferences in app_seting and presonal_property steer
 * what the screen shows on entry, so they are written before tools() runs. Date-based cases build
 * their inputs from LocalDate.now(), so they hold on any day.
 */
package com.galtavik.tips;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.AppTestSupport;
import com.galtavik.MenuActivity;
import com.galtavik.R;
import com.galtavik.common.controls.AnquanqiDialogActivity;
import com.galtavik.common.controls.PromptActivity;
import com.galtavik.common.controls.WebviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static com.galtavik.tips.Tips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools screen reached from the menu, and its calculators. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void menuEntryNeedsTheCopiedDbAndShowsThePromptUntilTickedAway() {
		// MenuActivity is built alone here, before Baby868Activity has ever run.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.MenuView);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertNull("no DB copy yet: the entry does nothing", shadowOf(menu).getNextStartedActivity());

		// Once openTools has launched Baby868Activity, the same menu entry opens ToolsActivity. It
		// starts on the safe-period panel, with today's date and a 28-day cycle filled in.
		ToolsActivity tools = openTools();
		assertEquals("安全期测试", text(tools, R.id.lblSubTitle));
		assertEquals(LocalDate.now().toString(), text(tools.currentPanel, R.id.aj_lastPeriod));
		assertEquals("28", text(tools.currentPanel, R.id.aj_cycleLength));
		PromptActivity prompt = AppTestSupport.next(tools, PromptActivity.class);
		prompt.findViewById(R.id.btn_ok).performClick();
		assertTrue(prompt.isFinishing());
		// OK without ticking the box closes the prompt but stores nothing, so the prompt comes
		// back on the next entry.
		assertEquals("", AppTestSupport.prefs("app_seting").getString("tips_explainprompt", ""));

		prompt = AppTestSupport.next(openTools(), PromptActivity.class);
		((CheckBox) prompt.findViewById(R.id.checkBox)).setChecked(true);
		prompt.findViewById(R.id.btn_ok).performClick();
		// With the box ticked, "1" is stored, and the entry that follows starts no prompt at all.
		assertEquals("1", AppTestSupport.prefs("app_seting").getString("tips_explainprompt", ""));
		assertNull(shadowOf(openTools()).getNextStartedActivity());
	}

	@Test
	public void eachToolTabPutsItsOwnPanelAfterTheTwoFixedChildren() {
		ToolsActivity tools = tools();
		ViewGroup wrapper = (ViewGroup) tools.findViewById(R.id.wrapperTools);
		// Each tab is paired with a button that only its own panel holds, so finding that button
		// proves the right panel came up.
		int[][] tabs = { { R.id.btn_anquanqi, R.id.btnBirthEstimate }, { R.id.btn_fenmianyuce, R.id.btnEddEstimate },
				{ R.id.btn_taieryuce, R.id.btnFetalWeightEstimate }, { R.id.btn_yunfutizhong, R.id.btnPregWeightEstimate },
				{ R.id.btn_yimiaojiezhongbiao, R.id.btnVaccineCheck }, { R.id.btn_baobaoshengaoyuce, R.id.btnParentHeightInput },
				{ R.id.btn_baobaofayupinggu, R.id.btnAssessDevelopment }, { R.id.btn_shengnanshengnvyuce, R.id.btnGenderEstimate },
				{ R.id.btn_chenggusuanming, R.id.btnGetLunarDate } };
		for (int[] t : tabs) {
			View panel = tab(tools, t[0]);
			// The subtitle takes the tapped tab's own text.
			assertEquals(text(tools, t[0]), text(tools, R.id.lblSubTitle));
			// Two fixed children plus exactly one panel: a count of 3 after every tap shows the
			// old panel was replaced, not stacked.
			assertEquals(3, wrapper.getChildCount());
			assertSame(panel, wrapper.getChildAt(2));
			assertTrue(panel.findViewById(t[1]) != null);
			assertSame("a second tap keeps the panel", panel, tab(tools, t[0]));
		}
	}

	@Test
	public void bottomBarOpensSmsGestationAndParenting() {
		ToolsActivity tools = tools();
		TextView own = (TextView) tools.findViewById(R.id.btnAdvertise);
		// The screen's own tab starts white (0xffffffff). After a tap on another bar tab it turns
		// pink (0xffe95082), and the tapped tab is white.
		assertEquals(0xffffffff, own.getCurrentTextColor());
		Object[][] bar = { { R.id.btnTips, SMSActivity.class }, { R.id.btnReminder, GestationActivity.class },
				{ R.id.btnShare, ParentingActivity.class } };
		for (Object[] b : bar) {
			TextView tab = (TextView) tools.findViewById((Integer) b[0]);
			tab.performClick();
			assertEquals(0xffe95082, own.getCurrentTextColor());
			assertEquals(0xffffffff, tab.getCurrentTextColor());
			Intent intent = shadowOf(tools).getNextStartedActivity();
			assertEquals(((Class<?>) b[1]).getName(), intent.getComponent().getClassName());
			// Only REORDER_TO_FRONT is set, so a screen already running is brought forward rather
			// than built again.
			assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags());
		}
	}

	/** Day of month to text colour, as the calendar shows it. */
	private static Map<Integer, Integer> days(LinearLayout month) {
		// Blank cells pad the first week before the 1st, so only cells with text are counted. Each
		// is keyed by its day number.
		Map<Integer, Integer> colours = new HashMap<>();
		for (int r = 0; r < month.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) month.getChildAt(r);
			// Every row must be a full week of 7 cells, blanks included.
			assertEquals(7, row.getChildCount());
			for (int c = 0; c < 7; c++) {
				TextView cell = (TextView) row.getChildAt(c);
				if (!cell.getText().toString().trim().isEmpty())
					colours.put(Integer.valueOf(cell.getText().toString()), cell.getCurrentTextColor());
			}
		}
		return colours;
	}

	private static void assertColours(Map<Integer, Integer> days, int maxDay, int[] orange, int[] red) {
		// The size check ensures the month shows exactly maxDay numbered cells, and the loop then
		// checks each of 1..maxDay.
		assertEquals(maxDay, days.size());
		for (int d = 1; d <= maxDay; d++) {
			// Orange (0xFFFF9900) marks period days and red (0xFFFF3300) the two unsafe ranges
			// red[0..1] and red[2..3]. Green (0xFF009933) is everything else, and orange is tested
			// first. With orange {15,19} and red {25,31,1,6}, day 3 is red, day 10 green and day
			// 17 orange.
			int expected = d >= orange[0] && d <= orange[1] ? 0xFFFF9900
					: (d >= red[0] && d <= red[1]) || (d >= red[2] && d <= red[3]) ? 0xFFFF3300 : 0xFF009933;
			assertEquals("day " + d, expected, (int) days.get(d));
		}
	}

	@Test
	public void safePeriodChecksTheCycleAndColoursTheMonthOfThePeriodAndTheNext() {
		ToolsActivity tools = tools();
		View panel = tools.currentPanel;
		panel.findViewById(R.id.aj_lastPeriod).performClick();
		pickDate(2024, 5, 15);
		assertEquals("2024-05-15", text(panel, R.id.aj_lastPeriod));
		// An empty cycle is refused with its own toast. 9, 19 and 41 are refused as wrong, and 19
		// and 41 bracket the accepted lengths from outside.
		String[][] wrong = { { "", "请输入月经周期" }, { "9", "请输入正确的月经周期" }, { "19", "请输入正确的月经周期" },
				{ "41", "请输入正确的月经周期" } };
		for (String[] w : wrong) {
			type(panel, R.id.aj_cycleLength, w[0]);
			panel.findViewById(R.id.btnBirthEstimate).performClick();
			assertEquals(w[1], toast());
			// A refused input starts no calendar activity.
			assertNull(shadowOf(tools).getNextStartedActivity());
		}
		type(panel, R.id.aj_cycleLength, "28");
		panel.findViewById(R.id.btnBirthEstimate).performClick();
		AnquanqiDialogActivity calendar = AppTestSupport.next(tools, AnquanqiDialogActivity.class);
		assertEquals("2024 年 5 月", text(calendar, R.id.tv_this_tips_info));
		// May 2024 starts on a Wednesday: three blank cells lead the first week.
		LinearLayout may = (LinearLayout) calendar.findViewById(R.id.layout_calendar);
		assertEquals(" ", ((TextView) ((ViewGroup) may.getChildAt(0)).getChildAt(2)).getText().toString());
		assertEquals("1", ((TextView) ((ViewGroup) may.getChildAt(0)).getChildAt(3)).getText().toString());
		// period 15-19, unsafe days 25-31 and, from the period before, 1-6
		assertColours(days(may), 31, new int[] { 15, 19 }, new int[] { 25, 31, 1, 6 });
		// the next period starts 28 days after May 15: June 12
		assertEquals("2024 年 6 月", text(calendar, R.id.tv_next_tips_info));
		// Unsafe days run for 10 days, starting 10 days after a period start. May 15 gives May 25
		// to June 3, hence June 1-3 here. June 12 gives June 22 onward, cut at June 30. In the
		// same way, April 17 (28 days before May 15) gives May 1-6 in May.
		assertColours(days((LinearLayout) calendar.findViewById(R.id.layout_calendar_next)), 30, new int[] { 12, 16 },
				new int[] { 22, 30, 1, 3 });
		calendar.findViewById(R.id.iv_close1).performClick();
		assertTrue(calendar.isFinishing());
	}

	@Test
	public void dueDateGivesConceptionDueDateAndWeeksPregnant() {
		ToolsActivity tools = tools();
		View panel = tab(tools, R.id.btn_fenmianyuce);
		// The result block stays hidden until an estimate succeeds.
		assertEquals(View.GONE, panel.findViewById(R.id.aj_result).getVisibility());
		assertEquals("28", text(panel, R.id.due_cycleLength));
		type(panel, R.id.due_cycleLength, "50");
		panel.findViewById(R.id.btnEddEstimate).performClick();
		// 50 lies outside the accepted cycle lengths, so the date check is never reached.
		assertEquals("请输入正确的月经周期", toast());
		type(panel, R.id.due_cycleLength, "28");

		// The last period is 59 days ago and conception is 14 days after it, so conception is 45
		// days ago.
		LocalDate lmp = LocalDate.now().minusDays(59), conception = lmp.plusDays(14);
		panel.findViewById(R.id.due_lastPeriod).performClick();
		pickDate(lmp.getYear(), lmp.getMonthValue(), lmp.getDayOfMonth());
		panel.findViewById(R.id.btnEddEstimate).performClick();
		assertEquals(View.VISIBLE, panel.findViewById(R.id.aj_result).getVisibility());
		assertEquals(conception.toString(), text(panel, R.id.aj_day_tocountbackdays));
		// The due date is the last period plus 7 days, then plus 9 months: for example, 2024-01-10
		// gives 2024-10-17.
		assertEquals(lmp.plusDays(7).plusMonths(9).toString(), text(panel, R.id.aj_day_dueday));
		// 45 days since conception (the app counts 365-day years: one day less across a leap year's end)
		boolean leapGap = conception.getYear() < LocalDate.now().getYear() && conception.isLeapYear();
		// 45 days is 6 weeks and 3 days. leapGap drops one day, to 6周，2天.
		assertEquals(leapGap ? "6周，2天" : "6周，3天", text(panel, R.id.aj_day_gestational_periods));
	}

	/** Taps a help link and returns the page the web dialog loads. */
	private static String help(ToolsActivity tools, View panel, int linkId) {
		panel.findViewById(linkId).performClick();
		WebviewDialog dialog = AppTestSupport.next(tools, WebviewDialog.class);
		dialog.findViewById(R.id.iv_close).performClick();
		assertTrue(dialog.isFinishing());
		// Read after closing: the finishing dialog still holds its WebView and the URL it loaded
		// last.
		return shadowOf((WebView) dialog.findViewById(R.id.comm_webview)).getLastLoadedUrl();
	}

	@Test
	public void fetalWeightPregnantWeightAndAdultHeightWithTheirHelpPages() {
		ToolsActivity tools = tools();
		View panel = tab(tools, R.id.btn_taieryuce);
		panel.findViewById(R.id.btnFetalWeightEstimate).performClick();
		// Fields are checked in order, so with nothing typed the BPD toast comes first. With BPD
		// and AC filled, the missing femur length is next.
		assertEquals("请输入双顶项", toast());
		type(panel, R.id.bpd, "9");
		type(panel, R.id.ac, "30");
		panel.findViewById(R.id.btnFetalWeightEstimate).performClick();
		assertEquals("请输入股骨长", toast());
		type(panel, R.id.fl, "7");
		panel.findViewById(R.id.btnFetalWeightEstimate).performClick();
		// BPD 9, AC 30 and FL 7 give 2.67. The second field shows 5.34, twice that figure.
		assertEquals("2.67", text(panel, R.id.tyweight));
		assertEquals("5.34", text(panel, R.id.tyweight_bj));
		// a lone decimal point is no length
		type(panel, R.id.fl, ".");
		panel.findViewById(R.id.btnFetalWeightEstimate).performClick();
		assertEquals("请输入股骨长", toast());
		assertEquals("file:///android_asset/tools_trtz_xgzs.html", help(tools, panel, R.id.txtFetalWeightBack));

		panel = tab(tools, R.id.btn_yunfutizhong);
		type(panel, R.id.whbmi_height, "165");
		panel.findViewById(R.id.btnPregWeightEstimate).performClick();
		assertEquals("请输入体重信息", toast());
		type(panel, R.id.whbmi_weight, "60");
		panel.findViewById(R.id.btnPregWeightEstimate).performClick();
		assertEquals("57.17", text(panel, R.id.whbmi_std_weight));
		assertEquals("4.9", text(panel, R.id.whbmi_std_bmi));
		// Weight 60 at height 165 gives 60 / 1.65² = 60 / 2.7225 ≈ 22.04, shown as 22.0.
		assertEquals("22.0", text(panel, R.id.whbmi_now_bmi));
		assertEquals("70.90", text(panel, R.id.whbmi_internal_status));
		// A lone decimal point is refused for weight just as for femur length.
		type(panel, R.id.whbmi_weight, ".");
		panel.findViewById(R.id.btnPregWeightEstimate).performClick();
		assertEquals("请输入体重信息", toast());
		assertEquals("file:///android_asset/tools_yunfutz_xgzs.html", help(tools, panel, R.id.btnWeightAssess));

		panel = tab(tools, R.id.btn_baobaoshengaoyuce);
		type(panel, R.id.txtBabyExpectDadHeight, "175");
		panel.findViewById(R.id.btnParentHeightInput).performClick();
		assertEquals("请填写母亲身高", toast());
		type(panel, R.id.txtBabyExpectMomHeight, "161");
		panel.findViewById(R.id.btnParentHeightInput).performClick();
		assertEquals("175", text(panel, R.id.txtBabyExpectBoy));
		assertEquals("162", text(panel, R.id.txtBabyExpectGirl));
		// A lone point in the mother's height counts as no height at all.
		type(panel, R.id.txtBabyExpectMomHeight, ".");
		panel.findViewById(R.id.btnParentHeightInput).performClick();
		assertEquals("请填写母亲身高", toast());
		assertEquals("file:///android_asset/tools_sgyc_xgzs.html", help(tools, panel, R.id.btnBabyEstimate));
	}

	@Test
	public void vaccineScheduleFillsEveryDateFromTheBabysBirthDate() {
		// The stored profile birth date prefills the vaccine field on entry.
		AppTestSupport.prefs("presonal_property").edit().putString("baby_birth", "2024-01-31").commit();
		ToolsActivity tools = tools();
		View panel = tab(tools, R.id.btn_yimiaojiezhongbiao);
		assertEquals("2024-01-31", text(panel, R.id.txtBabyBirthDay));
		panel.findViewById(R.id.btnVaccineCheck).performClick();
		WebviewDialog dialog = AppTestSupport.next(tools, WebviewDialog.class);
		String page = shadowOf((WebView) dialog.findViewById(R.id.comm_webview)).getLastLoadDataWithBaseURL().data;
		// A page with no "[" in it is taken as fully filled in.
		assertFalse(page, page.contains("["));
		// month steps add up, and the 31st, once cut to the 29th, stays there
		for (String d : new String[] { "2024-01-31", "2024-02-29", "2024-03-29", "2024-09-29", "2025-01-29", "2025-07-29",
				"2026-01-29", "2028-01-29", "2030-01-29" })
			assertTrue(d, page.contains(d));
		assertTrue("text past the first 1 KB is whole", page.contains("乙肝疫苗") && !page.contains("\uFFFD"));

		panel.findViewById(R.id.txtBabyBirthDay).performClick();
		pickDate(2025, 3, 10);
		panel.findViewById(R.id.btnVaccineCheck).performClick();
		dialog = AppTestSupport.next(tools, WebviewDialog.class);
		page = shadowOf((WebView) dialog.findViewById(R.id.comm_webview)).getLastLoadDataWithBaseURL().data;
		// A newly picked date replaces the profile one: the schedule starts on 2025-03-10 and
		// reaches 2031-03-10, six years on.
		assertTrue(page.contains("2025-03-10") && page.contains("2031-03-10"));
		type(panel, R.id.txtBabyBirthDay, "");
		panel.findViewById(R.id.btnVaccineCheck).performClick();
		// An emptied field gives a toast instead of a page.
		assertEquals("请输入宝宝出生日期或预产期", toast());
	}

	@Test
	public void developmentAssessmentChecksTheAgeAndGivesTheVerdictForTheChosenSex() {
		LocalDate birth = LocalDate.now().minusMonths(6);
		ToolsActivity tools = tools();
		View panel = tab(tools, R.id.btn_baobaofayupinggu);
		// With nothing entered, the birth date is checked before height and weight.
		panel.findViewById(R.id.btnAssessDevelopment).performClick();
		assertEquals("请输入宝宝出生日期", toast());
		type(panel, R.id.et_toolsbaby_height, "60");
		type(panel, R.id.et_toolsbaby_weight, "11");
		// A birth date tomorrow and one 7 years back are refused with different toasts, since the
		// assessment covers ages 0-6 only.
		LocalDate[] wrong = { LocalDate.now().plusDays(1), LocalDate.now().minusYears(7) };
		String[] toasts = { "您输入的宝宝出入日期有误", "输入的年龄不在评估范围。该评估只用于0-6周岁的婴幼儿。" };
		for (int i = 0; i < 2; i++) {
			panel.findViewById(R.id.et_toolsbaby_birthday).performClick();
			pickDate(wrong[i].getYear(), wrong[i].getMonthValue(), wrong[i].getDayOfMonth());
			panel.findViewById(R.id.btnAssessDevelopment).performClick();
			assertEquals(toasts[i], toast());
		}
		panel.findViewById(R.id.et_toolsbaby_birthday).performClick();
		pickDate(birth.getYear(), birth.getMonthValue(), birth.getDayOfMonth());
		assertEquals(birth.toString(), text(panel, R.id.et_toolsbaby_birthday));
		panel.findViewById(R.id.btnSelectBoy).performClick();
		panel.findViewById(R.id.btnAssessDevelopment).performClick();
		// For a baby born six months ago, the text says 7个月. A boy at 60 cm is under 64.8~73.5 and
		// 11 kg is over 6.7~10.3, so both out-of-range sentences follow.
		assertEquals("您的男宝宝目前7个月，他的身高范围为：64.8~73.5厘米(cm)，他的体重范围为：6.7~10.3公斤(kg)。"
				+ "您的宝宝身高低于同龄儿童的正常范围，请保证营养和睡眠，必要时咨询医生。，体重高于同龄儿童的正常范围，请注意合理饮食、多做运动。", alert());

		panel.findViewById(R.id.btnSelectGirl).performClick();
		type(panel, R.id.et_toolsbaby_height, "68");
		type(panel, R.id.et_toolsbaby_weight, "8");
		panel.findViewById(R.id.btnAssessDevelopment).performClick();
		// A girl at 68 cm and 8 kg falls inside 62.7~71.9 and 6~9.8, so both parts read 正常.
		assertEquals("您的女宝宝目前7个月，他的身高范围为：62.7~71.9厘米(cm)，他的体重范围为：6~9.8公斤(kg)。您的宝宝身高正常。，体重正常。", alert());
		type(panel, R.id.et_toolsbaby_height, ".");
		panel.findViewById(R.id.btnAssessDevelopment).performClick();
		assertEquals("请输入宝宝当前身高", toast());

		// the birth date from the baby profile is filled in
		AppTestSupport.prefs("presonal_property").edit().putString("baby_birth", "2025-08-01").commit();
		// A fresh tools() entry reads baby_birth from presonal_property into the birth date field.
		assertEquals("2025-08-01", text(tab(tools(), R.id.btn_baobaofayupinggu), R.id.et_toolsbaby_birthday));
	}

	@Test
	public void genderPredictionReadsTheQinggongTableAndOpensIt() {
		ToolsActivity tools = tools();
		View panel = tab(tools, R.id.btn_shengnanshengnvyuce);
		panel.findViewById(R.id.btnGenderEstimate).performClick();
		assertEquals("请输入受孕时的年龄", toast());
		type(panel, R.id.txtGenderYear, "28");
		type(panel, R.id.txtGenderMonth, "13");
		panel.findViewById(R.id.btnGenderEstimate).performClick();
		// Age 28 passes, but month 13 is refused.
		assertEquals("请输入正确受孕月份", toast());
		String[][] cases = { { "3", "男" }, { "2", "女" } };
		for (String[] c : cases) {
			type(panel, R.id.txtGenderMonth, c[0]);
			panel.findViewById(R.id.btnGenderEstimate).performClick();
			// At age 28 the table gives 男 for month 3 and 女 for month 2.
			assertEquals("根据清宫表的数据，您宝宝的性别，估计是  " + c[1] + " 。", text(panel, R.id.lblGenderEstimate));
		}
		// an age the table has no row for
		type(panel, R.id.txtGenderYear, "60");
		panel.findViewById(R.id.btnGenderEstimate).performClick();
		assertEquals("没有查询到您想要的数据", text(panel, R.id.lblGenderEstimate));
		assertEquals("file:///android_asset/tools_snsv_qinggongbiao.html", help(tools, panel, R.id.btnDateSearch));
	}

	@Test
	public void boneWeightSumsTheLunarDateAndHourFromTheGzTables() {
		ToolsActivity tools = tools();
		View panel = tab(tools, R.id.btn_chenggusuanming);
		panel.findViewById(R.id.lblLunarMonth).performClick();
		pickDate(1973, 3, 15);
		panel.findViewById(R.id.lblLunarMonth).performClick();
		pickDate(1973, 5, 31);
		// Lunar months have 29 or 30 days, so day 31 is refused and the field keeps the earlier
		// 1973-03-15.
		assertEquals("您输入的农历日期有误", toast());
		assertEquals("1973-03-15", text(panel, R.id.birthLunarDate));
		panel.findViewById(R.id.btnGetLunarDate).performClick();
		assertEquals("请输入出生时间", toast());

		panel.findViewById(R.id.btnNests).performClick();
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Twelve two-hour periods, starting with 子时 at index 0.
		assertEquals(12, list.getItems().length);
		assertEquals("子时 23:00-01:00", list.getItems()[0].toString());
		list.clickOnItem(0);
		assertEquals("子时 23:00-01:00", text(panel, R.id.birthTime));
		// 1973 (a year the app adds on first start) 0.7 + 3rd month 1.8 + 15th day 1.0 + 子时 1.6
		panel.findViewById(R.id.btnGetLunarDate).performClick();
		String result = alert();
		// The weight sum in tenths reads as 两 and 钱, ten 钱 to a 两: 5.1 shows as 5两1钱.
		assertTrue(result, result.startsWith("您的骨重为：5两1钱\n\n命中福气自然来，事业有成显英才。"));
		assertTrue(result, result.contains("上文释义：\n骨重5两1钱："));

		// 1973 0.7 + 4th month 0.9 + 1st day 0.5 + 辰时 0.9 = 3.0: no 钱
		panel.findViewById(R.id.lblLunarMonth).performClick();
		pickDate(1973, 4, 1);
		panel.findViewById(R.id.btnNests).performClick();
		// Index 4 is the fifth period from 子时, which is 辰时.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		panel.findViewById(R.id.btnGetLunarDate).performClick();
		assertTrue(alert(), alert().startsWith("您的骨重为：3两\n\n"));
	}
}
