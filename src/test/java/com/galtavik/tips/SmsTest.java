/*
 * Follows the tip-message screen from a blank profile to a stored list, against the test server.
 * Download first asks for the baby settings and then the family settings, opening each settings
 * screen in turn. Only once both are filled does it send the profile and store the tips it gets
 * back. openSms() reaches the screen from the tools tab. downloadAsks() taps download, checks and
 * confirms the dialog, and returns the settings intent started for result. rows() reads each list
 * row's text through the adapter. The second test covers a stage with no tips and the alert shown
 * when there is no network.
 */
package com.galtavik.tips;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.AppTestSupport;
import com.galtavik.R;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.personal.BabySettingActivity;
import com.galtavik.personal.FamilySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.galtavik.tips.Tips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tip messages: the profile they need, their download, storage and list. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	private static SMSActivity openSms(ToolsActivity tools) {
		tools.findViewById(R.id.btnTips).performClick();
		return AppTestSupport.next(tools, SMSActivity.class);
	}

	/** Taps download and confirms the dialog it shows, which must have that message. */
	private static Intent downloadAsks(SMSActivity sms, String message) {
		sms.findViewById(R.id.btnDownload).performClick();
		assertEquals(message, alert());
		// The settings screen is started only after the positive button; idleFor(0) runs the work
		// that click queues.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idleFor(0);
		Intent intent = shadowOf(sms).getNextStartedActivityForResult().intent;
		// The default of true makes a missing isFirst extra fail as well.
		assertFalse(intent.getBooleanExtra("isFirst", true));
		return intent;
	}

	private static List<String> rows(SMSActivity sms) {
		ListView list = (ListView) sms.findViewById(R.id.listSms);
		String[] texts = new String[list.getAdapter().getCount()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_sms_content)).getText().toString();
		return Arrays.asList(texts);
	}

	@Test
	public void withoutAProfileTheDialogsOpenTheSettingsThenTheTipsDownloadAndStay() {
		AppTestSupport.freshServer();
		ToolsActivity tools = tools();
		SMSActivity sms = openSms(tools);
		assertEquals(0xffffffff, ((TextView) sms.findViewById(R.id.btnTips)).getCurrentTextColor());
		// With no stored tips, the not-set panel shows, and both the list and the update button
		// are hidden.
		assertEquals(View.VISIBLE, sms.findViewById(R.id.lyNotSet).getVisibility());
		assertEquals(View.GONE, sms.findViewById(R.id.listSms).getVisibility());
		assertEquals(View.GONE, sms.findViewById(R.id.btnSet).getVisibility());

		// baby settings, filled in as the user does: a boy born 1000 days ago
		Intent intent = downloadAsks(sms, "设置宝宝信息，为您精确匹配育宝短信。");
		assertEquals(BabySettingActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric does not run the activity the intent names, so it is built from that intent
		// here.
		Activity baby = org.robolectric.Robolectric.buildActivity(BabySettingActivity.class, intent).setup().get();
		String birth = LocalDate.now().minusDays(1000).toString();
		type(baby.getWindow().getDecorView(), R.id.my_info_nickname, "豆豆");
		type(baby.getWindow().getDecorView(), R.id.my_info_parent_nickname, "豆豆妈");
		type(baby.getWindow().getDecorView(), R.id.my_info_birth, birth);
		baby.findViewById(R.id.my_info_male_icon).performClick();
		baby.findViewById(R.id.baby_setting_ok_btn).performClick();
		// Saving valid settings finishes the screen.
		assertTrue(baby.isFinishing());

		// family settings: university education, a second-tier city
		intent = downloadAsks(sms, "设置家庭信息，为您精确匹配育宝短信。");
		assertEquals(FamilySettingActivity.class.getName(), intent.getComponent().getClassName());
		Activity family = org.robolectric.Robolectric.buildActivity(FamilySettingActivity.class, intent).setup().get();
		((ViewGroup) family.findViewById(R.id.parent_education_group)).getChildAt(2).performClick();
		((ViewGroup) family.findViewById(R.id.city_category_group)).getChildAt(1).performClick();
		family.findViewById(R.id.save_data).performClick();
		assertTrue(family.isFinishing());
		// Neither settings save triggers a download; the request waits for the next tap.
		assertTrue(apiserver.ApiServer.received("Api_tip_sms_download.php").isEmpty());

		sms.findViewById(R.id.btnDownload).performClick();
		// The download runs asynchronously, and the list turning visible marks its end.
		AppTestSupport.until(() -> sms.findViewById(R.id.listSms).getVisibility() == View.VISIBLE, 10000);
		Map<String, String> sent = apiserver.ApiServer.received("Api_tip_sms_download.php").get(0);
		// The request sends the profile as codes. Sex, birth date, education and city type come
		// from the two screens, while baby_care and famliy_condition go out although neither
		// screen set them here.
		assertEquals("010102", sent.get("baby_sex"));
		assertEquals(birth, sent.get("baby_birthday"));
		assertEquals("010401", sent.get("baby_care"));
		assertEquals("010501", sent.get("famliy_condition"));
		assertEquals("010603", sent.get("parent_education"));
		assertEquals("010302", sent.get("ciy_type"));
		// the tips of a child's third year, one of them only for the city types it names
		List<String> tips = Arrays.asList("宝宝发脾气时先接纳情绪，等平静下来再讲道理。", "准备上幼儿园了，可以提前带孩子去幼儿园参观，熟悉环境。");
		assertEquals(tips, rows(sms));
		// The toast gives the number of tips stored.
		assertEquals("已为您下载2条育宝短信", toast());
		assertEquals(View.VISIBLE, sms.findViewById(R.id.btnSet).getVisibility());
		assertEquals(View.GONE, sms.findViewById(R.id.lyNotSet).getVisibility());
		assertEquals(tips, new DatabaseHelper(sms).getSmsTips());
		// Stored tips expire 30 days after the download, kept as a yyyy-MM-dd string in
		// app_setting.
		assertEquals(LocalDate.now().plusDays(30).toString(), AppTestSupport.prefs("app_setting").getString("sms_expire_date", ""));

		// the stored tips show on the next visit, and 更新 downloads again
		SMSActivity again = openSms(tools);
		assertEquals(tips, rows(again));
		again.findViewById(R.id.btnSet).performClick();
		// The update button sends a second request.
		AppTestSupport.until(() -> apiserver.ApiServer.received("Api_tip_sms_download.php").size() == 2, 10000);
	}

	@Test
	public void aStageWithoutTipsShowsTheServersMessageAndNoNetworkAsksForIt() {
		AppTestSupport.freshServer();
		// a profile as the app stores it, dated before any tip's stage
		AppTestSupport.prefs("presonal_property").edit().putString("baby_nickname", "豆豆")
				.putString("baby_birth", LocalDate.now().plusYears(2).toString()).putString("baby_care", "010401")
				.putString("city_type", "010301").commit();
		SMSActivity sms = openSms(tools());
		sms.findViewById(R.id.btnDownload).performClick();
		// A birth date two years ahead gets the server's message as an alert. Nothing is stored,
		// and the not-set panel stays.
		AppTestSupport.until(() -> "暂时没有适合您宝宝这个阶段的短信".equals(alert()), 10000);
		assertEquals(View.VISIBLE, sms.findViewById(R.id.lyNotSet).getVisibility());
		assertTrue(new DatabaseHelper(sms).getSmsTips().isEmpty());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network the alert appears before any request, so the count stays at the
		// one request from the first tap.
		shadowOf(cm).setActiveNetworkInfo(null);
		sms.findViewById(R.id.btnDownload).performClick();
		assertEquals("当前无网络，请检查网络状态！", alert());
		assertEquals(1, apiserver.ApiServer.received("Api_tip_sms_download.php").size());
	}
}
