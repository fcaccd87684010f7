/*
 * Robolectric tests of BabyshowActivity's photo screens: paging in the latest and hot grids, album
 * folders that open into three-column photo grids and close again, and uploads from the gallery
 * and the camera. They also cover PicDetailActivity with its flower, favourite, offline and
 * comment flows. Each test logs in through FamilyFlow.loggedIn, may add server data through
 * FamilyFlow.upload or post, then opens the screen through open. Background loads are waited out
 * with until on the activity's loading flag and adapters, and the requests are checked through
 * FamilyFlow.last or ApiServer.received.
 */
package com.galtavik.family;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.adapter.AlbumAdapter;
import com.galtavik.common.AppConfig;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.personal.CollectActivity;
import com.galtavik.common.data.JsonMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static com.galtavik.AppTestSupport.fromMenu;
import static com.galtavik.AppTestSupport.idleFor;
import static com.galtavik.AppTestSupport.next;
import static com.galtavik.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/**
	 * Walks from the menu entry to LogActivity and then to BabyshowActivity, and waits up to 5000
	 * ms for the first page of the latest grid, so callers can rely on photoAdapter being set.
	 */
	static BabyshowActivity open() {
		LogActivity log = fromMenu("育宝家园", LogActivity.class);
		log.findViewById(R.id.babyshow).performClick();
		BabyshowActivity b = next(log, BabyshowActivity.class);
		until(() -> b.photoAdapter != null && !b.loading, 5000);
		return b;
	}

	static String title(GridView g, int i) {
		// Grid items are JsonMap rows; the cast throws if an adapter holds anything else.
		return ((JsonMap) g.getItemAtPosition(i)).getString("title");
	}

	@Test
	public void latestAndHotGridsPageAndMyAlbumsOpenTheirPhotosAndBackReturns() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		// The 17 uploads plus the four photos the server already holds make 21, so page one shows
		// 20 and page two shows the oldest photo alone.
		for (int i = 1; i <= 17; i++) FamilyFlow.upload("2", "豆豆" + i);
		BabyshowActivity b = open();
		assertEquals(20, b.photoAdapter.getCount());
		// Selecting the last row scrolls to the end of the grid, which asks for the next page;
		// idleFor lets the scroll callbacks run before the wait for the 21st item.
		b.photoGrid.setSelection(19);
		idleFor(100);
		until(() -> b.photoAdapter.getCount() == 21 && !b.loading, 5000);
		assertEquals("2", FamilyFlow.last("Api_photo_list.php").get("page_no"));
		// Index 20 is the oldest photo, the same one that sits at index 3 when nothing has been
		// uploaded.
		assertEquals("百天留念", title(b.photoGrid, 20));

		// The groups view switches to the hot grid, whose request carries is_hot=yes and pages the
		// same way.
		b.findViewById(R.id.groups).performClick();
		until(() -> b.hotAdapter != null && !b.loading, 5000);
		assertEquals("yes", FamilyFlow.last("Api_photo_list.php").get("is_hot"));
		assertEquals("百天留念", title(b.hotGrid, 0));
		b.hotGrid.setSelection(19);
		idleFor(100);
		until(() -> b.hotAdapter.getCount() == 21 && !b.loading, 5000);

		b.findViewById(R.id.shengyin).performClick();
		// The shengyin view loads the album list for user 1, who has exactly one album.
		until(() -> b.familyAdapter != null && !b.loading, 5000);
		assertEquals("1", FamilyFlow.last("Api_album_list.php").get("user_id"));
		assertEquals(1, b.familyAdapter.getCount());
		TextView folder = (TextView) b.familyView.findViewById(R.id.txtTitle);
		// Each pass opens the album, then closes it in a different way: the back key, a tap on the
		// folder title, or the shengyin view again.
		for (int way = 0; way < 3; way++) {
			b.familyGrid.performItemClick(null, 0, 0);
			until(() -> folder.getVisibility() == View.VISIBLE && !b.loading, 5000);
			assertEquals("我的相册->小雨的百天", folder.getText().toString());
			// An open album shows its two photos in three columns, requested with album_id 1 and
			// page_size 21.
			assertEquals(3, b.familyGrid.getNumColumns());
			assertEquals(2, b.familyGrid.getAdapter().getCount());
			Map<String, String> asked = FamilyFlow.last("Api_photo_list.php");
			assertEquals("1", asked.get("album_id"));
			assertEquals("21", asked.get("page_size"));
			if (way == 0) {
				b.familyGrid.performItemClick(null, 1, 1);
				Intent photo = shadowOf(b).getNextStartedActivity();
				assertEquals(PicDetailActivity.class.getName(), photo.getComponent().getClassName());
				assertEquals("百天留念", photo.getStringExtra("title"));
				// onKeyDown must return true, which means the back key is consumed to close the
				// album rather than the activity.
				assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			} else if (way == 1) {
				folder.performClick();
			} else {
				b.findViewById(R.id.shengyin).performClick();
			}
			idleFor(50);
			// Every way of closing restores the two-column AlbumAdapter grid and hides the folder
			// title.
			assertEquals(View.GONE, folder.getVisibility());
			assertEquals(2, b.familyGrid.getNumColumns());
			assertTrue(b.familyGrid.getAdapter() instanceof AlbumAdapter);
		}
		// The first back leaves the album tab for tab 1, the latest grid; the second back finishes
		// the activity.
		b.findViewById(R.id.back).performClick();
		assertEquals(1, b.currentTab);
		b.findViewById(R.id.back).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void theLatestGridAsksOnceForItsNextPageWhileAnAlbumIsOpen() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		for (int i = 1; i <= 17; i++) FamilyFlow.upload("2", "豆豆" + i);
		BabyshowActivity b = open();
		b.findViewById(R.id.shengyin).performClick();
		until(() -> b.familyAdapter != null && !b.loading, 5000);
		b.familyGrid.performItemClick(null, 0, 0);
		until(() -> b.familyGrid.getNumColumns() == 3 && !b.loading, 5000);
		// The latest grid is paged from the particulars view while an album is still open in the
		// other tab.
		b.findViewById(R.id.particulars).performClick();
		b.photoGrid.setSelection(19);
		idleFor(100);
		until(() -> b.photoAdapter.getCount() == 21 && !b.loading, 5000);
		// The sleep gives a duplicate page request time to arrive before the requests with page_no
		// 2 are counted; exactly one may exist.
		Thread.sleep(300);
		int asked = 0;
		for (Map<String, String> m : apiserver.ApiServer.received("Api_photo_list.php")) if ("2".equals(m.get("page_no"))) asked++;
		assertEquals(1, asked);
	}

	@Test
	public void aGalleryPickWithoutAFileOrThatIsNoPictureLeavesTheUploadFormEmpty() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		BabyshowActivity b = open();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, what is no picture decodes to null
		b.findViewById(R.id.shuci).performClick();
		android.widget.ImageView img = (android.widget.ImageView) b.findViewById(R.id.uploadImage);
		// The second case is a file that exists but holds text, so decoding it yields null.
		File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.jpg");
		clip.getParentFile().mkdirs();
		java.nio.file.Files.write(clip.toPath(), "not a picture".getBytes());
		// A null path models a gallery answer without a file; in both cases the image view must
		// stay empty and no dialog may be left showing.
		for (String path : new String[] { null, clip.getPath() }) {
			img.performClick();
			FamilyFlow.chooseItem(0);
			FamilyFlow.galleryReturns(b, path);
			assertNull(img.getDrawable());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void uploadAPhotoFromTheCameraAndTheLatestGridAndTheAlbumShowIt() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		BabyshowActivity b = open();
		b.findViewById(R.id.shengyin).performClick();
		until(() -> b.familyAdapter != null && !b.loading, 5000);
		b.familyGrid.performItemClick(null, 0, 0);
		until(() -> b.familyGrid.getNumColumns() == 3 && !b.loading, 5000);

		b.findViewById(R.id.shuci).performClick();
		// Submitting before any picture is chosen only shows a toast.
		b.findViewById(R.id.uploadImageButton).performClick();
		assertEquals("请选取上传的图片", ShadowToast.getTextOfLatestToast());
		b.findViewById(R.id.uploadImage).performClick();
		FamilyFlow.chooseItem(1);
		// The camera writes a 1600 by 1200 shot to the file the activity named.
		FamilyFlow.cameraReturns(b, 1600, 1200);
		((EditText) b.findViewById(R.id.uploadDesc)).setText("第一次吃西瓜");
		b.findViewById(R.id.uploadImageButton).performClick();
		// The upload gets a longer wait of 10000 ms than the page loads do.
		until(() -> !b.loading, 10000);
		Map<String, String> sent = FamilyFlow.last("Api_pic_upload.php");
		assertEquals("1", sent.get("user_id"));
		assertEquals("第一次吃西瓜", sent.get("pic_title"));
		// The img_file part must hold more than 1000 bytes, so the picture itself was sent and not
		// an empty part.
		assertTrue(Integer.parseInt(sent.get("img_file.size")) > 1000);
		assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
		// After success the form is cleared: no image and an empty description.
		assertNull(((android.widget.ImageView) b.uploadView.findViewById(R.id.uploadImage)).getDrawable());
		assertEquals("", ((EditText) b.uploadView.findViewById(R.id.uploadDesc)).getText().toString());

		idleFor(100);
		// The activity then moves to tab 1 and reloads it, and the new photo comes first.
		until(() -> b.currentTab == 1 && !b.loading, 5000);
		assertEquals("第一次吃西瓜", title(b.photoGrid, 0));
		String url = ((JsonMap) b.photoGrid.getItemAtPosition(0)).getString("filepath");
		// Thumbnails load in the background; the view is found by its tag, the photo's filepath,
		// and waited on until its drawable is set.
		until(() -> b.photoGrid.findViewWithTag(url) != null && ((android.widget.ImageView) b.photoGrid.findViewWithTag(url)).getDrawable() != null, 5000);
		b.findViewById(R.id.shengyin).performClick();
		until(() -> !b.loading, 5000);
		// The album that was open now holds three photos, with the new one first.
		assertEquals(3, b.familyGrid.getAdapter().getCount());
		assertEquals("第一次吃西瓜", title(b.familyGrid, 0));
	}

	@Test
	public void aNewUserWithoutAlbumsSeesAnEmptyAlbumGrid() throws Exception {
		FamilyFlow.loggedIn("100", "xinshou");
		// On a fresh server the first registration gets id 100, as AccountTest also expects, so
		// the account exists but owns no albums.
		FamilyFlow.post("Api_user_register.php", "user_name", "xinshou", "user_pwd", "123456");
		BabyshowActivity b = open();
		b.findViewById(R.id.shengyin).performClick();
		until(() -> b.familyAdapter != null && !b.loading, 5000);
		assertEquals(0, b.familyAdapter.getCount());
	}

	static String page(PicDetailActivity d) {
		// The detail screen renders the picture as HTML in a WebView; this returns the last HTML
		// passed to loadDataWithBaseURL.
		return shadowOf((android.webkit.WebView) d.findViewById(R.id.pic_webcontent)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void photoDetailShowsThePictureTakesAFlowerAndSavesAFavouriteForOfflineViewing() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		BabyshowActivity b = open();
		// Index 3 is the oldest photo the server holds, with id 1.
		assertEquals("百天留念", title(b.photoGrid, 3));
		b.photoGrid.performItemClick(null, 3, 3);
		PicDetailActivity d = next(b, PicDetailActivity.class);
		TextView stats = (TextView) d.findViewById(R.id.stats_hint);
		assertEquals("浏览56次  |  评论1次  |  鲜花1", stats.getText().toString());
		assertEquals("xiaoyu_mama 上传于 2012-06-23 09:30:00", ((TextView) d.findViewById(R.id.uname)).getText().toString());
		String url = "http://mobile.photoshare.example/seed/photo_1.png";
		assertTrue(page(d).contains("<img src='" + url + "'>"));

		d.findViewById(R.id.pic_btn_flower).performClick();
		// A flower raises the count from 1 to 2 once the request with re_id 1 and ftype pic has
		// been answered.
		until(() -> stats.getText().toString().endsWith("鲜花2"), 5000);
		Map<String, String> flower = FamilyFlow.last("Api_flower_insert.php");
		assertEquals("1", flower.get("re_id"));
		assertEquals("pic", flower.get("ftype"));

		d.findViewById(R.id.pic_btn_save).performClick();
		until(() -> "该信息收藏到“我的育宝-我的收藏中”，离线也可浏览。".equals(ShadowToast.getTextOfLatestToast()), 5000);
		// Saving stores the image under AppConfig.imageDir, named by sanitizeFileName of its URL,
		// and adds a row to DatabaseHelper's photos.
		File saved = new File(AppConfig.imageDir + FileUtils.sanitizeFileName(url));
		assertTrue(saved.length() > 0);
		assertEquals("百天留念", new DatabaseHelper(d).getPhotos().get(0).getString("title"));

		FamilyFlow.offline();
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		collect.findViewById(R.id.collect_tab_photo).performClick();
		((GridView) collect.findViewById(R.id.myPhotoList)).performItemClick(null, 0, 0);
		PicDetailActivity offline = next(collect, PicDetailActivity.class);
		assertTrue(page(offline).contains("<img src='file://" + saved.getPath() + "'>"));
		assertEquals(View.GONE, offline.findViewById(R.id.pic_btn_flower).getVisibility());
		assertEquals(View.GONE, offline.findViewById(R.id.pic_btn_save).getVisibility());
	}

	@Test
	public void photoCommentsStartEmptyTakeAReplyAndAFlowerAndTheCountsGoBackToTheDetail() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		BabyshowActivity b = open();
		// Index 2 is the photo with id 2, which starts with no comments and no flowers.
		assertEquals("第一次抬头", title(b.photoGrid, 2));
		b.photoGrid.performItemClick(null, 2, 2);
		PicDetailActivity d = next(b, PicDetailActivity.class);
		TextView stats = (TextView) d.findViewById(R.id.stats_hint);
		assertEquals("浏览31次  |  评论0次  |  鲜花0", stats.getText().toString());
		d.findViewById(R.id.pic_btn_comment).performClick();
		// Peeking keeps the request intent so the result can be handed back to the detail screen
		// after next takes the comment activity.
		Intent asked = shadowOf(d).peekNextStartedActivityForResult().intent;
		PicCommentActivity c = next(d, PicCommentActivity.class);
		until(() -> c.comments != null && !c.posting, 5000);
		assertEquals("2", FamilyFlow.last("Api_photo_reply.php").get("photo_id"));
		TextView flowers = (TextView) c.findViewById(R.id.tv_offset);
		assertEquals("0朵", flowers.getText().toString());
		View panel = c.findViewById(R.id.pic_comment_resend_layout);
		EditText body = (EditText) c.findViewById(R.id.pic_comment_content);

		// The save button shows the reply panel; resend hides it again and clears the draft.
		c.findViewById(R.id.pic_comment_btn_save).performClick();
		body.setText("草稿");
		c.findViewById(R.id.pic_comment_btn_resend).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("", body.getText().toString());
		c.findViewById(R.id.pic_comment_btn_save).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		body.setText("抬头好有力！");
		// Commit posts the body as photo_reply_body, hides the panel and renders the reply with
		// its author in the WebView.
		c.findViewById(R.id.pic_comment_commit).performClick();
		until(() -> !c.posting, 5000);
		assertEquals("抬头好有力！", FamilyFlow.last("Api_photo_reply_insert.php").get("photo_reply_body"));
		assertEquals(View.GONE, panel.getVisibility());
		String shown = shadowOf(c.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(shown.contains("抬头好有力！<br /><span class=\"author\">xiaoyu_mama&nbsp;于"));

		// The resend button sends a flower, raising the count from 0 to 1.
		c.findViewById(R.id.pic_comment_resend_button).performClick();
		until(() -> !c.posting, 5000);
		assertEquals("1朵", flowers.getText().toString());
		assertEquals("pic", FamilyFlow.last("Api_flower_insert.php").get("ftype"));
		FamilyFlow.back(c, R.id.backB);
		// Even with RESULT_CANCELED, the detail screen shows the new comment and flower counts
		// once the comment screen has been left.
		shadowOf(d).receiveResult(asked, android.app.Activity.RESULT_CANCELED, null);
		assertEquals("浏览31次  |  评论1次  |  鲜花1", stats.getText().toString());
	}
}
