/*
 * Tests four personal-menu screens under Robolectric, with a fresh server for each test. Family
 * info and settings are saved through the server when logged in and to prefs when logged out.
 * Favourites are stored in the local database, opened offline and deleted; wallpaper is chosen
 * from the gallery or camera and shown by the menu; and the paged about screen closes on a timer.
 * Each screen is reached with open from Personal, and results are returned by hand with
 * receiveResult.
 */
package com.galtavik.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.MenuActivity;
import com.galtavik.R;
import com.galtavik.baike.BaikeDetailActivity;
import com.galtavik.common.AppConfig;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.family.LogDetailActivity;
import com.galtavik.family.PicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;

import static apiserver.ApiServer.received;
import static com.galtavik.AppTestSupport.*;
import static com.galtavik.personal.Personal.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Family settings, favourites, wallpaper and the about pages, each from the personal menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() {
		freshServer();
	}

	private static int bg(LinearLayout group, int i) {
		// Returns the resource id the child's background was made from. The selected child has
		// setting_infanttype and the others have nocolor.
		return shadowOf(group.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	private static String labels(Activity info) {
		// Joins the four label texts so a single string compares them all.
		return text(info, R.id.baby_career) + text(info, R.id.economy) + text(info, R.id.education)
				+ text(info, R.id.city_type);
	}

	@Test
	public void familySettingsShowTheirLabelsAndSaveThroughTheServer() {
		loggedIn("1", "xiaoyu_mama", "xiaoyu@example.com");
		// Preset codes follow the save rule of child index plus one, so 010402 selects child 1 of
		// the care row.
		prefs("presonal_property").edit().putString("baby_care", "010402").putString("famliy_condition", "010501")
				.putString("parent_education", "010603").putString("city_type", "010304").commit();
		FamilyInfoActivity info = open(R.id.home, FamilyInfoActivity.class);
		assertEquals("养育类别：祖辈帮忙带经济状况：温饱家长学历：本科生活城市：县城及乡镇", labels(info));

		info.findViewById(R.id.family_setting_btn).performClick();
		Intent toSetting = shadowOf(info).peekNextStartedActivity();
		FamilySettingActivity fs = next(info, FamilySettingActivity.class);
		assertEquals(View.VISIBLE, fs.findViewById(R.id.title_bar).getVisibility());
		assertEquals(R.drawable.setting_infanttype, bg(fs.babyCareLayout, 1));
		// Tapping child 3 moves the highlight off child 1.
		fs.babyCareLayout.getChildAt(3).performClick();
		assertEquals(R.drawable.nocolor, bg(fs.babyCareLayout, 1));
		assertEquals(R.drawable.setting_infanttype, bg(fs.babyCareLayout, 3));
		fs.conditionLayout.getChildAt(2).performClick();
		fs.educationLayout.getChildAt(0).performClick();
		fs.cityLayout.getChildAt(1).performClick();
		fs.findViewById(R.id.save_data).performClick();
		// Waits for both the request and the success toast, because the save goes over the
		// network.
		until(() -> received("Api_user_savefamilyinfo.php").size() == 1 && "家庭信息保存成功".equals(toast()), 5000);
		// Children 3, 2, 0 and 1 send 010404, 010503, 010601 and 010302.
		has(received("Api_user_savefamilyinfo.php").get(0), "user_id", "1", "baby_care", "010404", "famliy_condition",
				"010503", "parent_education", "010601", "city_type", "010302");
		idleFor(1500);
		assertTrue(fs.isFinishing());
		// Passes on whatever result code the settings screen set, so the info screen's own
		// handling of it is what is tested.
		shadowOf(info).receiveResult(toSetting, shadowOf(fs).getResultCode(), null);
		assertFalse(info.isFinishing());
		assertEquals("养育类别：托儿所/幼儿园经济状况：富裕家长学历：高中及以下生活城市：二线城市", labels(info));
	}

	@Test
	public void withoutFamilySettingsTheyAreAskedForAndKeptLocallyWhenLoggedOut() {
		// With no saved settings, the info screen starts the settings screen itself.
		FamilyInfoActivity info = open(R.id.home, FamilyInfoActivity.class);
		Intent toSetting = shadowOf(info).getNextStartedActivity();
		FamilySettingActivity fs = Robolectric.buildActivity(FamilySettingActivity.class, toSetting).setup().get();
		// Child 0 of the care row is preselected by default.
		assertEquals(R.drawable.setting_infanttype, bg(fs.babyCareLayout, 0));
		fs.cityLayout.getChildAt(3).performClick();
		fs.findViewById(R.id.save_data).performClick();
		assertTrue(fs.isFinishing());
		shadowOf(info).receiveResult(toSetting, shadowOf(fs).getResultCode(), null);
		// Only the city changed, and the other rows saved their defaults. Logged out, nothing
		// reaches the server.
		assertEquals("养育类别：父母自己带经济状况：温饱家长学历：高中及以下生活城市：县城及乡镇", labels(info));
		assertTrue(received("Api_user_savefamilyinfo.php").isEmpty());

		FamilyInfoActivity second = open(R.id.home, FamilyInfoActivity.class);
		second.findViewById(R.id.family_setting_btn).performClick();
		// A cancelled result closes the info screen as well, even with settings already saved.
		shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(second.isFinishing());
	}

	private static JsonMap row(String... kv) {
		JsonMap m = new JsonMap();
		// kv alternates key and value, and an odd length throws.
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** The row view the list shows at position 0, clicked as a tap on it. */
	private static View tap(AbsListView list) {
		// getView with a null convertView builds a fresh row. performItemClick then fires the
		// list's item listener as a tap at position 0 with id 0.
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		return row;
	}

	@Test
	public void favouritesOpenOfflineAndAreDeletedInEditMode() throws Exception {
		sdCard();
		// what the detail screens' favourite buttons store
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.saveBaikeArticle(row("id", "11", "article_title", "孕期饮食", "article_writer", "编辑部", "article_pubdate",
				"2012-05-01", "article_click", "9", "article_body", "<p>多吃蔬菜</p>"));
		db.saveBlog(row("blogid", "21", "subject", "宝宝第一次走路", "username", "xiaoyu_mama", "dateline", "2012-06-01",
				"body", "<p>今天会走了</p>", "postip", "", "viewnum", "5", "replynum", "1"));
		String url = "http://mobile.photoshare.example/seed/31.jpg";
		db.savePhoto(row("id", "31", "title", "周岁照", "uname", "xiaoyu_mama", "dateline", "2013-03-15",
				"filepath", url, "viewnum", "3"));
		// The photo's picture is put in the image cache under the name sanitizeFileName gives its
		// URL, so the detail screen can show it and its deletion can be checked.
		File cached = new File(AppConfig.imageDir + FileUtils.sanitizeFileName(url));
		picture(cached, 120, 90);
		CollectActivity collect = open(R.id.conserve, CollectActivity.class);
		// With no active network, the detail screens must open from the database; no detail
		// requests reaching the server confirms it.
		shadowOf((ConnectivityManager) collect.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		assertEquals("百科", text(collect, R.id.collect_tips));
		AbsListView list = (AbsListView) collect.findViewById(R.id.articleList);
		assertEquals("• 孕期饮食", ((TextView) tap(list).findViewById(R.id.title)).getText().toString());
		BaikeDetailActivity article = next(collect, BaikeDetailActivity.class);
		assertEquals("孕期饮食", text(article, R.id.tvTitle));

		collect.findViewById(R.id.collect_tab_user).performClick();
		assertEquals("日志", text(collect, R.id.collect_tips));
		list = (AbsListView) collect.findViewById(R.id.articleList);
		assertEquals("• 宝宝第一次走路", ((TextView) tap(list).findViewById(R.id.title)).getText().toString());
		LogDetailActivity blog = next(collect, LogDetailActivity.class);
		assertEquals("宝宝第一次走路", text(blog, R.id.log_title));

		collect.findViewById(R.id.collect_tab_photo).performClick();
		GridView grid = (GridView) collect.findViewById(R.id.myPhotoList);
		View cell = tap(grid);
		PicDetailActivity photo = next(collect, PicDetailActivity.class);
		assertEquals("xiaoyu_mama 上传于 2013-03-15", text(photo, R.id.uname));
		assertTrue(received("Api_baike_det.php").isEmpty());
		assertTrue(received("Api_blogarticle_det.php").isEmpty());

		assertEquals(View.GONE, cell.findViewById(R.id.photoDeleteButton).getVisibility());
		collect.findViewById(R.id.collect_edit_btn).performClick();
		assertEquals("完成", text(collect, R.id.collect_edit_btn));
		// A new cell is requested because the earlier one was built before edit mode.
		cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.photoDeleteButton).getVisibility());
		cell.findViewById(R.id.photoDeleteButton).performClick();
		assertEquals("删除成功", toast());
		assertEquals(0, grid.getAdapter().getCount());
		assertTrue(db.getPhotos().isEmpty());
		// Deleting removes both the database row and the cached picture file.
		assertFalse(cached.exists());

		collect.findViewById(R.id.collect_tab_baike).performClick();
		collect.findViewById(R.id.collect_edit_btn).performClick();
		list = (AbsListView) collect.findViewById(R.id.articleList);
		list.getAdapter().getView(0, null, list).findViewById(R.id.deleteButton).performClick();
		assertTrue(db.getBaikeArticles().isEmpty());
	}

	@Test
	public void wallpaperIsPickedPreviewedSetAndShownByTheMenu() throws Exception {
		sdCard();
		Gallery media = Gallery.install();
		String picture = picture(new File(Environment.getExternalStorageDirectory(), "Pictures/w.jpg"), 300, 500);
		// This menu is kept for the whole test to check that the wallpaper reaches a menu already
		// open when it comes back to the front.
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		WallpaperActivity wp = open(R.id.app, WallpaperActivity.class);
		assertEquals(View.GONE, wp.findViewById(R.id.wallpager_ok).getVisibility());

		wp.findViewById(R.id.wallpager_img).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(wp).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(wp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media.add(null)));   // no file path
		assertEquals("错误!", toast());
		assertEquals(View.GONE, wp.findViewById(R.id.wallpager_ok).getVisibility());
		shadowOf(wp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media.add(picture)));
		assertEquals(View.VISIBLE, wp.findViewById(R.id.wallpager_ok).getVisibility());
		// The chosen picture is shown at its own height of 500.
		assertEquals(500, bmp(((ImageView) wp.findViewById(R.id.wallpager_img)).getDrawable()).getHeight());

		wp.findViewById(R.id.wallpager_ok).performClick();
		WallpaperYulanActivity preview = next(wp, WallpaperYulanActivity.class);
		assertEquals(300, bmp(preview.findViewById(R.id.wallpager_yulan_view).getBackground()).getWidth());
		preview.findViewById(R.id.wallpager_yulan_title).performClick();
		assertTrue(preview.isFinishing());

		// wallpager_yulan on the wallpaper screen applies the picture: a toast shows, the screen
		// finishes, and app_setting's wallpager holds a path to a file of the same size.
		wp.findViewById(R.id.wallpager_yulan).performClick();
		assertEquals("壁纸设置成功", toast());
		assertTrue(wp.isFinishing());
		String path = prefs("app_setting").getString("wallpager", "");
		assertEquals(500, BitmapFactory.decodeFile(path).getHeight());
		// back on the menu, and on a menu opened afterwards, the picture is the background
		menu.pause().stop().restart().start().resume();
		assertEquals(300, bmp(menu.get().findViewById(R.id.RelativeLayout01).getBackground()).getWidth());
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		assertEquals(300, bmp(menu.get().findViewById(R.id.RelativeLayout01).getBackground()).getWidth());

		// from the camera, a landscape shot is turned and scaled to the screen
		wp = open(R.id.app, WallpaperActivity.class);
		wp.findViewById(R.id.wallpager_img).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent capture = shadowOf(wp).getNextStartedActivity();
		// The EXTRA_OUTPUT Uri is resolved to a file path through Gallery's path.
		File shot = new File(media.path(capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)));
		ShadowBitmapFactory.setAllowInvalidImageData(false);   // as on a device: no file, no bitmap
		shot.delete();   // the camera wrote nothing
		shadowOf(wp).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals("图片解析错误", toast());
		// An 800x480 shot must come out at exactly the display's width and height.
		picture(shot, 800, 480);
		shadowOf(wp).receiveResult(capture, Activity.RESULT_OK, null);
		Bitmap b = bmp(((ImageView) wp.findViewById(R.id.wallpager_img)).getDrawable());
		assertEquals(wp.getResources().getDisplayMetrics().widthPixels, b.getWidth());
		assertEquals(wp.getResources().getDisplayMetrics().heightPixels, b.getHeight());
	}

	@Test
	public void aboutPagesShowTheirDotsAndCloseFiveSecondsAfterTheLastPage() {
		AppInfoActivity about = open(R.id.about, AppInfoActivity.class);
		ViewPager pager = (ViewPager) about.findViewById(R.id.pager);
		// Two pages; the dot strip is a bitmap as wide as the screen.
		assertEquals(2, pager.getAdapter().getCount());
		ImageView dots = (ImageView) about.findViewById(R.id.banner_icon);
		Bitmap strip = bmp(dots.getDrawable());
		assertEquals(about.getResources().getDisplayMetrics().widthPixels, strip.getWidth());
		pager.setCurrentItem(1);
		// Reference inequality shows that the page change builds a new bitmap rather than reusing
		// the old one.
		assertTrue(bmp(dots.getDrawable()) != strip);
		// The close is timed from reaching the last page: not yet at 4900 ms, done at 5000 ms.
		idleFor(4900);
		assertFalse(about.isFinishing());
		idleFor(100);
		assertTrue(about.isFinishing());
	}
}
