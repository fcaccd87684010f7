/*
 * Drives the baby profile screens under Robolectric, with a fresh server for each test. It covers
 * first-run setup from the guide through baby and family settings to the menu, editing the profile
 * while logged in or out, and setting the avatar from the gallery or camera through the crop
 * screen. Tests chain screens by hand: each takes the intent the last screen started, builds the
 * next activity from it, and returns results with receiveResult. Saved values are checked in the
 * presonal_property prefs when logged out, and in the fields the server received when logged in.
 */
package com.galtavik.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galtavik.Baby868Activity;
import com.galtavik.MenuActivity;
import com.galtavik.R;
import com.galtavik.common.AppConfig;
import com.galtavik.util.cropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static apiserver.ApiServer.received;
import static com.galtavik.AppTestSupport.*;
import static com.galtavik.personal.Personal.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The baby profile: first run from the guide, edits, and the avatar through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class BabyProfileTest {

	@Before
	public void setUp() {
		freshServer();
	}

	@Test
	public void firstRunGoesFromBabySettingsToFamilySettingsToTheMenu() {
		Baby868Activity guide = guide();
		guide.findViewById(R.id.sendB).performClick();
		// getNextStartedActivity takes the intent off the queue. It is kept so the same baby
		// settings screen can be built again at the end for the back-button check.
		Intent toSetting = shadowOf(guide).getNextStartedActivity();
		BabySettingActivity bs = Robolectric.buildActivity(BabySettingActivity.class, toSetting).setup().get();

		// Saving with empty fields shows one toast at a time, in a fixed order: baby nickname,
		// then parent nickname, then birth date. Each fix reveals the next complaint.
		bs.findViewById(R.id.baby_setting_ok_btn).performClick();
		assertEquals("请输入宝宝昵称", toast());
		set(bs, R.id.my_info_nickname, "乐乐");
		bs.findViewById(R.id.baby_setting_ok_btn).performClick();
		assertEquals("请输入家长昵称", toast());
		set(bs, R.id.my_info_parent_nickname, "乐乐妈");
		bs.findViewById(R.id.baby_setting_ok_btn).performClick();
		assertEquals("请输入宝宝生日或预产期", toast());

		// The due-date shortcut fills the birth field with today plus one year, so the expected
		// string is computed from the current clock rather than fixed.
		bs.findViewById(R.id.my_info_preperebirth).performClick();
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(nextYear.getTime()), bs.birthEdit.getText().toString());
		bs.birthEdit.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May and the field reads 2013-05-06.
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2013, 4, 6);
		assertEquals("2013-05-06", bs.birthEdit.getText().toString());

		ImageView male = (ImageView) bs.findViewById(R.id.my_info_male_icon);
		ImageView female = (ImageView) bs.findViewById(R.id.my_info_female_icon);
		ImageView unknown = (ImageView) bs.findViewById(R.id.my_info_unknown_icon);
		// Sex starts as unknown. The three icons behave as one radio group, compared by the
		// drawable resource each was created from.
		assertEquals(R.drawable.check_yes, icon(unknown));
		female.performClick();
		assertEquals(R.drawable.check_yes, icon(female));
		assertEquals(R.drawable.check_no, icon(male));
		assertEquals(R.drawable.check_no, icon(unknown));

		bs.findViewById(R.id.baby_setting_ok_btn).performClick();
		assertEquals("宝宝信息设置成功", toast());
		// Logged out, the profile goes only to prefs. Female is stored as 010103, while male, in
		// the edit test, sends 010102.
		has(prefs("presonal_property").getAll(), "baby_nickname", "乐乐", "parent_name", "乐乐妈", "baby_birth",
				"2013-05-06", "baby_sex", "010103");
		// Result code 2 rather than RESULT_OK is what the info screens act on. Here the screen
		// also finishes at once because no server answer is awaited.
		assertEquals(2, shadowOf(bs).getResultCode());
		assertTrue(bs.isFinishing());
		// peek leaves the intent queued for next, and this copy is reused later to rebuild the
		// family screen.
		Intent toFamily = shadowOf(bs).peekNextStartedActivity();
		FamilySettingActivity fs = next(bs, FamilySettingActivity.class);

		// Child i of each option row saves a code ending in i+1. Child 2 of the care row gives
		// 010403, and child 3 of the condition row gives 010504.
		fs.babyCareLayout.getChildAt(2).performClick();
		fs.conditionLayout.getChildAt(3).performClick();
		fs.educationLayout.getChildAt(1).performClick();
		fs.cityLayout.getChildAt(2).performClick();
		fs.findViewById(R.id.save_data).performClick();
		assertEquals("家庭环境信息设置成功", toast());
		has(prefs("presonal_property").getAll(), "baby_care", "010403", "famliy_condition", "010504",
				"parent_education", "010602", "city_type", "010303");
		assertEquals(2, shadowOf(fs).getResultCode());
		// Unlike baby settings, the first-run family screen stays open after saving and starts the
		// menu itself.
		assertFalse(fs.isFinishing());
		next(fs, MenuActivity.class);
		// Neither first-run save reaches the server, because no user is logged in.
		assertTrue(received("Api_user_savebabyinfo.php").isEmpty());
		assertTrue(received("Api_user_savefamilyinfo.php").isEmpty());

		// "enter the app" on either first-run screen goes straight to the menu
		bs = Robolectric.buildActivity(BabySettingActivity.class, toSetting).setup().get();
		bs.findViewById(R.id.baby_setting_back_btn).performClick();
		assertTrue(bs.isFinishing());
		next(bs, MenuActivity.class);
		// Rebuilt from the peeked intent, since the first family screen has already moved on to
		// the menu.
		fs = Robolectric.buildActivity(FamilySettingActivity.class, toFamily).setup().get();
		fs.findViewById(R.id.back_menu).performClick();
		assertTrue(fs.isFinishing());
		next(fs, MenuActivity.class);
	}

	/** Seed user 1 logged in; the app, launched again, fetches the profile from the server. */
	private static void loggedInWithProfile() {
		loggedIn("1", "xiaoyu_mama", "xiaoyu@example.com");
		// Setting is_first to false makes the launch skip the guide. The poll on parent_name waits
		// until the downloaded profile has been written to prefs.
		prefs("app_setting").edit().putBoolean("is_first", false).commit();
		Robolectric.buildActivity(Baby868Activity.class).setup();
		until(() -> prefs("presonal_property").contains("parent_name"), 5000);
	}

	private static BabyInfoActivity babyInfo() {
		// The familyCheck entry of the personal menu opens the baby info screen.
		return open(R.id.familyCheck, BabyInfoActivity.class);
	}

	@Test
	public void editWhileLoggedInSavesThroughTheServer() {
		loggedInWithProfile();
		BabyInfoActivity info = babyInfo();
		assertEquals("宝宝昵称：小雨", text(info, R.id.baby_info_nickname));
		assertEquals("家长昵称：小雨妈妈", text(info, R.id.baby_info_parent_nick_name));
		assertEquals("宝宝生日：2012-03-15", text(info, R.id.baby_info_birth));
		assertEquals("宝宝性别：女", text(info, R.id.baby_info_sex));
		// the avatar comes from the server, 48 px wide
		until(() -> info.avatarView.getDrawable() != null && info.avatarView.getDrawable().getIntrinsicWidth() == 48, 5000);
		assertTrue(received("GET").stream().anyMatch(f -> "/seed/1.png".equals(f.get("path"))));

		info.findViewById(R.id.baby_info_edit_btn).performClick();
		Intent toSetting = shadowOf(info).peekNextStartedActivity();
		BabySettingActivity bs = next(info, BabySettingActivity.class);
		// In edit mode the back bar is visible, and the fields and sex icon are prefilled from the
		// stored profile.
		assertEquals(View.VISIBLE, bs.findViewById(R.id.user_info_back_layout).getVisibility());
		assertEquals("小雨", text(bs, R.id.my_info_nickname));
		assertEquals(R.drawable.check_yes, icon((ImageView) bs.findViewById(R.id.my_info_female_icon)));
		set(bs, R.id.my_info_nickname, "小雨点");
		bs.findViewById(R.id.my_info_male_icon).performClick();
		bs.findViewById(R.id.baby_setting_ok_btn).performClick();
		// The result code is set when the server answers, before the screen closes.
		until(() -> shadowOf(bs).getResultCode() == 2, 5000);
		assertEquals("宝宝信息保存成功", toast());
		// Parent name and birthday are sent unchanged from the fetched profile, and the male icon
		// sends 010102.
		has(received("Api_user_savebabyinfo.php").get(0), "user_id", "1", "baby_nickname", "小雨点", "parent_nickname",
				"小雨妈妈", "baby_birthday", "2012-03-15", "baby_sex", "010102");
		assertFalse(bs.isFinishing());
		// The screen closes after a delay: it is still open right after the toast and finished
		// once 1500 ms have been idled.
		idleFor(1500);
		assertTrue(bs.isFinishing());
		// Delivering code 2 makes the info screen reload its labels instead of closing.
		shadowOf(info).receiveResult(toSetting, 2, null);
		assertFalse(info.isFinishing());
		assertEquals("宝宝昵称：小雨点", text(info, R.id.baby_info_nickname));
		assertEquals("宝宝性别：男", text(info, R.id.baby_info_sex));
	}

	@Test
	public void withoutAProfileTheInfoScreenAsksForOneAndShowsItWhenSaved() {
		BabyInfoActivity info = babyInfo();
		Intent toSetting = shadowOf(info).getNextStartedActivity();
		// getBooleanExtra falls back to true here, so false shows the info screen passed
		// isFirst=false explicitly.
		assertFalse(toSetting.getBooleanExtra("isFirst", true));
		// With no profile to show, cancelling the forced settings screen closes the info screen
		// too.
		shadowOf(info).receiveResult(toSetting, Activity.RESULT_CANCELED, null);
		assertTrue(info.isFinishing());

		BabyInfoActivity second = babyInfo();
		// The intent from the first info screen is reused. The second screen's own start stays in
		// its queue.
		BabySettingActivity bs = Robolectric.buildActivity(BabySettingActivity.class, toSetting).setup().get();
		set(bs, R.id.my_info_nickname, "豆豆");
		set(bs, R.id.my_info_parent_nickname, "豆豆爸");
		set(bs, R.id.my_info_birth, "2011-08-20");
		// Typing the birth date straight into the field satisfies the check, and sex is left at
		// unknown.
		bs.findViewById(R.id.baby_setting_ok_btn).performClick();
		assertTrue(bs.isFinishing());
		assertEquals(2, shadowOf(bs).getResultCode());
		shadowOf(second).receiveResult(toSetting, 2, null);
		assertFalse(second.isFinishing());
		assertEquals("宝宝昵称：豆豆", text(second, R.id.baby_info_nickname));
		assertEquals("宝宝性别：未知", text(second, R.id.baby_info_sex));
		assertTrue(received("Api_user_savebabyinfo.php").isEmpty());
	}

	// ------------------------------------------------------------ avatar and the crop screen

	/** Taps the portrait, picks the dialog item, and returns the picker's intent. */
	private static Intent pickAvatar(BabySettingActivity bs, int item) {
		bs.avatarView.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Checks the list's first entry so that items 0 and 1 mean gallery and camera, as the
		// tests use them.
		assertEquals("从相册选择", d.getListView().getAdapter().getItem(0));
		shadowOf(d).clickOnItem(item);
		return shadowOf(bs).getNextStartedActivity();
	}

	/** The crop screen once its box is placed (its set-up dialog closed). */
	private static CropImage crop(Intent toCrop) {
		CropImage crop = Robolectric.buildActivity(CropImage.class, toCrop).setup().get();
		// The latest dialog right after setup is the crop screen's set-up dialog. The screen is
		// returned only once that dialog has stopped showing.
		Dialog wait = ShadowDialog.getLatestDialog();
		until(() -> !wait.isShowing(), 5000);
		return crop;
	}

	/** Drags on the crop view from the image point (x, y) by (dx, dy) image pixels. */
	private static void drag(CropImage crop, float x, float y, float dx, float dy) {
		View view = crop.findViewById(R.id.crop_image);
		// The image matrix maps image pixels to view coordinates. mapPoints places the start point
		// and mapRadius(1) gives view pixels per image pixel, so dx and dy count image pixels; at
		// scale 0.5, a 400-pixel drag moves 200 view pixels.
		Matrix m = ((ImageView) view).getImageMatrix();
		float[] p = { x, y };
		m.mapPoints(p);
		float s = m.mapRadius(1F);
		// All three events share one timestamp, since only their positions matter to the drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[0] + dx * s, p[1] + dy * s, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[0] + dx * s, p[1] + dy * s, 0));
	}

	private static void save(CropImage crop, String expectedToast) {
		crop.findViewById(R.id.save).performClick();
		// A null toast means the caller checks the outcome itself, since a good save either
		// finishes the screen or starts an upload.
		if (expectedToast != null) {
			assertEquals(expectedToast, toast());
			assertFalse(crop.isFinishing());
		}
	}

	@Test
	public void galleryAvatarIsCroppedAndKeptOnTheDeviceWhenLoggedOut() throws Exception {
		sdCard();
		File file = new File(Environment.getExternalStorageDirectory(), "Pictures/baby.jpg");
		picture(file, 1400, 900);
		Baby868Activity guide = guide();
		guide.findViewById(R.id.sendB).performClick();
		BabySettingActivity bs = next(guide, BabySettingActivity.class);
		Intent pick = pickAvatar(bs, 0);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		ShadowBitmapFactory.setAllowInvalidImageData(false);   // as on a device: no file, no bitmap
		Gallery media = Gallery.install();
		// a source that gives no file path, and a camera picture no longer on the card: no crop screen
		shadowOf(bs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media.add(null)));
		assertEquals("图片不存在", toast());
		shadowOf(bs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media.add(Environment.getExternalStorageDirectory() + "/DCIM/Camera/gone.jpg")));
		assertEquals("图片解析错误", toast());
		// Neither failed pick started the crop screen.
		assertNull(shadowOf(bs).getNextStartedActivity());
		Intent picked = new Intent().setData(media.add(file.getPath()));
		// with the card full the picture is not handed over: the crop screen just closes
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100, 100);
		// ShadowStatFs reports 100 free blocks out of 100000 for the card.
		shadowOf(bs).receiveResult(pick, Activity.RESULT_OK, picked);
		// The crop screen is still started, but it cannot read the picture and closes itself.
		CropImage crop = Robolectric.buildActivity(CropImage.class, shadowOf(bs).getNextStartedActivity()).setup().get();
		assertEquals("图片解析错误", toast());
		assertTrue(crop.isFinishing());
		// sdCard is called again so the next attempt finds a usable card.
		sdCard();
		shadowOf(bs).receiveResult(pick, Activity.RESULT_OK, picked);
		Intent toCrop = shadowOf(bs).getNextStartedActivity();
		crop = crop(toCrop);
		// Cancel returns RESULT_CANCELED, and the same intent then builds a fresh crop screen.
		crop.findViewById(R.id.cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		crop = crop(toCrop);

		// the box starts centred, 4/5 of the shorter side: (340, 90) - (1060, 810)
		drag(crop, 1060, 450, 400, 0);   // right edge to 1400: 1060 wide
		save(crop, "图片宽度必须小于1024像素");
		drag(crop, 340, 450, 900, 0);  // left edge to 1240: 160 wide
		save(crop, "图片宽度必须大于250像素");
		drag(crop, 1240, 450, -840, 0); // left edge to 400
		drag(crop, 900, 810, 0, -600);  // bottom edge to 210: 120 high
		save(crop, "图片高度必须大于250像素");
		drag(crop, 900, 210, 0, 400);  // bottom edge to 610
		// Grabbing inside the box moves it whole: 400-250=150 and 1400-250=1150.
		drag(crop, 900, 350, -250, 0);  // the box: (150, 90) - (1150, 610)
		drag(crop, 1150, 350, -200, 0); // right edge, as moved, to 950
		// The final box (150, 90)-(950, 610) is 800 by 520, the size checked on the saved file
		// below.
		save(crop, null);
		until(crop::isFinishing, 5000);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// Logged out, the cropped picture stays on the device and nothing is uploaded.
		assertTrue(received("Api_pic_avatar.php").isEmpty());

		// Passing the crop result back makes the settings screen store the local file path under
		// baby_avatar and show the picture.
		shadowOf(bs).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		String kept = prefs("presonal_property").getString("baby_avatar", "");
		assertEquals(AppConfig.baseDir + "user/baby_avatar.img", kept);
		Bitmap avatar = BitmapFactory.decodeFile(kept);
		// A delta of 2 pixels allows for rounding through the view matrix.
		assertEquals(800, avatar.getWidth(), 2);
		assertEquals(520, avatar.getHeight(), 2);
		assertNotNull(bs.avatarView.getDrawable());
	}

	@Test
	public void cameraAvatarIsTurnedUprightCroppedAndUploadedWhenLoggedIn() throws Exception {
		sdCard();
		loggedInWithProfile();
		BabyInfoActivity info = babyInfo();
		info.findViewById(R.id.baby_info_edit_btn).performClick();
		BabySettingActivity bs = next(info, BabySettingActivity.class);
		Gallery media = Gallery.install();
		Intent capture = pickAvatar(bs, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the camera writes a landscape shot where the output Uri points: /sdcard/temp.jpg
		String shot = media.path(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath(), shot);
		picture(new File(shot), 1200, 800);
		shadowOf(bs).receiveResult(capture, Activity.RESULT_OK, null);
		Intent toCrop = shadowOf(bs).getNextStartedActivity();
		// The crop intent's path extra names a picture turned upright, so the 1200x800 shot comes
		// back 800 wide and 1200 high.
		Bitmap upright = BitmapFactory.decodeFile(toCrop.getStringExtra("path"));
		assertEquals(800, upright.getWidth());
		assertEquals(1200, upright.getHeight());

		CropImage crop = crop(toCrop);
		apiserver.ApiServer.stop();   // out of reach: the upload fails and the screen stays for another try
		save(crop, null);
		until(() -> "上传头像失败，请稍后再试".equals(toast()), 5000);
		assertFalse(crop.isFinishing());
		freshServer();
		// The second save is made after the server is back and succeeds.
		save(crop, null);
		until(crop::isFinishing, 5000);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		String url = shadowOf(crop).getResultIntent().getStringExtra("imgurl");
		// Logged in, the upload sends w and h of 640 together with a non-empty img_file.
		has(received("Api_pic_avatar.php").get(0), "user_id", "1", "w", "640", "h", "640");
		assertTrue(Integer.parseInt(received("Api_pic_avatar.php").get(0).get("img_file.size")) > 0);

		// Logged in, baby_avatar holds the returned image URL, and the picture is then fetched,
		// seen as a GET for that URL's path.
		shadowOf(bs).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		assertEquals(url, prefs("presonal_property").getString("baby_avatar", ""));
		String path = Uri.parse(url).getPath();
		until(() -> received("GET").stream().anyMatch(f -> path.equals(f.get("path"))), 5000);
	}
}
