/*
 * Tests the family blog screens against the local server: the tabbed LogActivity with its editor,
 * LogDetailActivity and LogCommentActivity. FamilyFlow helpers log a user in, post data directly,
 * pick dialog items and feed camera or gallery results. Most waits pair a condition with the
 * screen's loading or posting flag, so that a request has fully landed before anything is
 * asserted. The tests cover paging the three lists, writing a post with a body from InputActivity
 * and a picture, flowers and comments, collecting for offline reading, and a page that cannot be
 * fetched.
 */
package com.galtavik.family;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.controls.InputActivity;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;
import com.galtavik.personal.CollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import static com.galtavik.AppTestSupport.fromMenu;
import static com.galtavik.AppTestSupport.idleFor;
import static com.galtavik.AppTestSupport.next;
import static com.galtavik.AppTestSupport.picture;
import static com.galtavik.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogTest {

	/**
	 * Reads the subject field of the JsonMap behind the row at that list position.
	 */
	private static String subject(ListView list, int i) {
		return ((JsonMap) list.getItemAtPosition(i)).getString("subject");
	}

	@Test
	public void listsShowLatestHotAndMinePageOnScrollAndOpenARowWithTheListsIds() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		// Twenty extra posts by user 1 push every list past one page, so each tab has a second
		// page to fetch.
		for (int i = 1; i <= 20; i++) FamilyFlow.post("Api_blogarticle_insert.php", "user_id", "1", "blog_title", "小雨日记" + i);
		LogActivity log = open();
		// Only the second tab's request carries is_hot "yes" and only the third's carries user_id
		// "1"; the first tab's leading subject is not checked.
		int[] tabs = { R.id.bottom_bar1, R.id.bottom_bar2, R.id.bottom_bar3 };
		String[] firsts = { null, "小雨第一次叫妈妈", null };
		for (int t = 0; t < 3; t++) {
			log.findViewById(tabs[t]).performClick();
			ListView list = (ListView) log.findViewById(R.id.diaryList);
			until(() -> list.getAdapter() != null && !log.loading, 5000);
			Map<String, String> asked = FamilyFlow.last("Api_blogarticle_list.php");
			assertEquals(t == 1 ? "yes" : null, asked.get("is_hot"));
			assertEquals(t == 2 ? "1" : null, asked.get("user_id"));
			// 21 items: twenty rows plus the loading footer.
			assertEquals(21, list.getCount());
			assertEquals(1, list.getFooterViewsCount());
			if (firsts[t] != null) assertEquals(firsts[t], subject(list, 0));
			// Once page 2 arrives the footer is gone and the count is rows alone: 22 for the
			// user's own posts and 23 for the other two lists.
			int all = t == 2 ? 22 : 23;
			// Position 20 is the footer; selecting it and idling briefly starts the page-2 load.
			list.setSelection(20);
			idleFor(100);
			until(() -> list.getCount() == all && !log.loading, 5000);
			assertEquals("2", FamilyFlow.last("Api_blogarticle_list.php").get("page_no"));
			assertEquals(0, list.getFooterViewsCount());
		}
		assertEquals("辅食初体验：米粉", subject(log.myBlogsList, 21));
		// The last own post opens with id "3", and its ids extra ends with that same id at index
		// 21.
		log.myBlogsList.performItemClick(null, 21, 21);
		Intent open = shadowOf(log).getNextStartedActivity();
		assertEquals(LogDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("id"));
		ArrayList<String> ids = open.getStringArrayListExtra("ids");
		assertEquals(22, ids.size());
		assertEquals("3", ids.get(21));
	}

	private static LogActivity open() {
		LogActivity log = fromMenu("育宝家园", LogActivity.class);
		// Waits for the first list's adapter and for loading to clear before any tab is clicked.
		until(() -> log.diaryAdapter != null && !log.loading, 5000);
		return log;
	}

	private static String page(WebView w) {
		// The last HTML loaded into that WebView through loadDataWithBaseURL.
		return shadowOf(w).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void writeABlogWithBodyFromInputAndAPicturePostsMultipartClearsTheFormAndReloads() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		LogActivity log = open();
		log.findViewById(R.id.bottom_bar3).performClick();
		until(() -> log.myBlogsAdapter != null && !log.loading, 5000);
		// bottom_bar4 shows the editor form.
		log.findViewById(R.id.bottom_bar4).performClick();
		((EditText) log.findViewById(R.id.logTitle)).setText("第一次去公园");
		log.findViewById(R.id.content).performClick();
		// The intent is peeked before next() takes it, so the InputActivity's result can be handed
		// back with receiveResult.
		Intent asked = shadowOf(log).peekNextStartedActivityForResult().intent;
		InputActivity input = next(log, InputActivity.class);
		((EditText) input.findViewById(R.id.input_edit)).setText("阳光很好\n玩了滑梯");
		input.findViewById(R.id.btn_confirm).performClick();
		shadowOf(log).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		assertEquals("阳光很好\n玩了滑梯", ((EditText) log.findViewById(R.id.content)).getText().toString());

		ImageView photo = (ImageView) log.findViewById(R.id.photo);
		// The refresh button opens a chooser where item 1 takes a camera shot. A 160 by 120 shot
		// is shown with a width of 120.
		log.findViewById(R.id.refreshButton).performClick();
		FamilyFlow.chooseItem(1);
		FamilyFlow.cameraReturns(log, 160, 120);
		assertEquals(View.VISIBLE, photo.getVisibility());
		assertEquals(120, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		// Long-pressing the picture and choosing item 0 removes it again.
		photo.performLongClick();
		FamilyFlow.chooseItem(0);
		assertEquals(View.GONE, photo.getVisibility());

		log.findViewById(R.id.refreshButton).performClick();
		FamilyFlow.chooseItem(0);
		// Item 0 picks from the gallery; a 1600 by 1200 picture keeps its 1600 width.
		FamilyFlow.galleryReturns(log, picture(new File(Environment.getExternalStorageDirectory(), "DCIM/100ANDRO/park.jpg"), 1600, 1200));
		assertEquals(1600, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		log.findViewById(R.id.sendButton).performClick();
		until(() -> !log.loading, 10000);
		Map<String, String> sent = FamilyFlow.last("Api_blogarticle_insert.php");
		assertEquals("1", sent.get("user_id"));
		assertEquals("第一次去公园", sent.get("blog_title"));
		assertEquals("阳光很好\n玩了滑梯", sent.get("blog_body"));
		// The post is multipart: the picture arrives as img_file with a .jpg name and more than
		// 1000 bytes. Success clears the title, the body and the picture.
		assertTrue(sent.get("img_file").endsWith(".jpg") && Integer.parseInt(sent.get("img_file.size")) > 1000);
		assertEquals("日志发表成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) log.findViewById(R.id.logTitle)).getText().toString());
		assertEquals("", ((EditText) log.findViewById(R.id.content)).getText().toString());
		assertEquals(View.GONE, photo.getVisibility());

		// After posting, the list reloads. The latest list shows the new post first in the same
		// diaryList view, and the own list grows to 3.
		idleFor(100);
		until(() -> !log.loading, 5000);
		assertEquals("第一次去公园", subject(log.diaryList, 0));
		assertEquals(log.diaryList, log.findViewById(R.id.diaryList));
		log.findViewById(R.id.bottom_bar3).performClick();
		until(() -> !log.loading, 5000);
		assertEquals(3, log.myBlogsAdapter.getCount());
		assertEquals("第一次去公园", subject(log.myBlogsList, 0));
	}

	@Test
	public void aGalleryPickWithoutAFileOrACameraShotNeverWrittenLeavesTheEditorWithoutAPicture() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		LogActivity log = open();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, what is no picture decodes to null
		log.findViewById(R.id.bottom_bar4).performClick();
		ImageView photo = (ImageView) log.findViewById(R.id.photo);
		log.findViewById(R.id.refreshButton).performClick();
		FamilyFlow.chooseItem(0);
		// A gallery result without a file leaves no drawable.
		FamilyFlow.galleryReturns(log, null);
		assertNull(photo.getDrawable());
		log.findViewById(R.id.refreshButton).performClick();
		FamilyFlow.chooseItem(1);
		// A camera result with no data likewise leaves no picture, and no dialog is left showing.
		shadowOf(log).receiveResult(shadowOf(log).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
		assertNull(photo.getDrawable());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void detailShowsBodyAndStatsTakesAFlowerAndCollectsForOfflineReading() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		LogActivity log = open();
		assertEquals("带豆豆打疫苗的经验", subject(log.diaryList, 1));
		log.diaryList.performItemClick(null, 1, 1);
		LogDetailActivity d = next(log, LogDetailActivity.class);
		until(() -> d.detail != null, 5000);
		TextView stats = (TextView) d.findViewById(R.id.stats);
		// Row 1's detail shows its view, comment and flower counts.
		assertEquals("浏览211次  |  评论1次  |  鲜花0", stats.getText().toString());
		assertEquals("带豆豆打疫苗的经验", ((TextView) d.findViewById(R.id.log_title)).getText().toString());
		assertTrue(page(d.webView).contains("打疫苗前一天让豆豆睡足觉"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.log_detail_collect_btn).getVisibility());

		// A flower is sent with re_id "2", ftype "blog" and the user's id, and the count on screen
		// rises to 1.
		d.findViewById(R.id.log_detail_sendflower_btn).performClick();
		until(() -> stats.getText().toString().endsWith("鲜花1"), 5000);
		Map<String, String> flower = FamilyFlow.last("Api_flower_insert.php");
		assertEquals("2", flower.get("re_id"));
		assertEquals("blog", flower.get("ftype"));
		assertEquals("1", flower.get("user_id"));

		d.findViewById(R.id.log_detail_collect_btn).performClick();
		// Collecting stores the blog, body included, in the local database under id "2".
		assertEquals("打疫苗", new DatabaseHelper(d).getBlog("2").getString("body").substring(0, 3));
		d.findViewById(R.id.back).performClick();
		assertTrue(d.isFinishing());

		// The count is taken before going offline so the test can prove that opening from the
		// collection makes no new detail request.
		int served = apiserver.ApiServer.received("Api_blogarticle_det.php").size();
		FamilyFlow.offline();
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// collect_tab_user switches the collection to its saved blogs.
		collect.findViewById(R.id.collect_tab_user).performClick();
		ListView saved = (ListView) collect.findViewById(R.id.articleList);
		saved.performItemClick(null, 0, 0);
		LogDetailActivity offline = next(collect, LogDetailActivity.class);
		assertEquals("带豆豆打疫苗的经验", ((TextView) offline.findViewById(R.id.log_title)).getText().toString());
		assertTrue(page(offline.webView).contains("打疫苗前一天让豆豆睡足觉"));
		assertEquals(served, apiserver.ApiServer.received("Api_blogarticle_det.php").size());
	}

	@Test
	public void commentsListTakeAReplyAndAFlowerAndTheDetailCountsFollow() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		LogActivity log = open();
		log.diaryList.performItemClick(null, 0, 0);
		LogDetailActivity d = next(log, LogDetailActivity.class);
		until(() -> d.detail != null, 5000);
		TextView stats = (TextView) d.findViewById(R.id.stats);
		assertEquals("浏览121次  |  评论1次  |  鲜花1", stats.getText().toString());
		d.findViewById(R.id.log_detail_comment_btn).performClick();
		// The intent is kept so the comment screen's result can later be delivered back to the
		// detail screen.
		Intent asked = shadowOf(d).peekNextStartedActivityForResult().intent;
		LogCommentActivity c = next(d, LogCommentActivity.class);
		until(() -> c.comments != null && !c.posting, 5000);
		TextView flowers = (TextView) c.findViewById(R.id.log_comment_title_folwercount_tv);
		assertEquals("1朵", flowers.getText().toString());
		assertTrue(page(c.webView).contains("恭喜恭喜！豆豆先会叫的是爸爸，哈哈。<br /><span class=\"author\">doudou_baba&nbsp;于"));
		// Loading the comments asks Api_blogarticle_reply.php for blog 1.
		assertEquals("1", FamilyFlow.last("Api_blogarticle_reply.php").get("blog_id"));

		c.findViewById(R.id.btn_save).performClick();
		assertEquals(View.VISIBLE, c.findViewById(R.id.log_comment_input_rl).getVisibility());
		((EditText) c.findViewById(R.id.log_comment_content_edt)).setText("真棒！<b>加油</b>");
		c.findViewById(R.id.commit).performClick();
		until(() -> !c.posting, 5000);
		assertEquals("真棒！<b>加油</b>", FamilyFlow.last("Api_blogarticle_reply_insert.php").get("blog_reply_body"));
		assertEquals(View.GONE, c.findViewById(R.id.log_comment_input_rl).getVisibility());
		assertTrue(page(c.webView).contains("xiaoyu_mama&nbsp;于"));

		// resend_button sends a flower, raising the count to 2.
		c.findViewById(R.id.resend_button).performClick();
		until(() -> !c.posting, 5000);
		assertEquals("2朵", flowers.getText().toString());
		FamilyFlow.back(c, R.id.backB);
		// Even a canceled result makes the detail show the new comment and flower counts.
		shadowOf(d).receiveResult(asked, android.app.Activity.RESULT_CANCELED, null);
		assertEquals("浏览121次  |  评论2次  |  鲜花2", stats.getText().toString());
	}

	@Test
	public void aBlogWithoutCommentsShowsAnEmptyListAndTakesTheFirstFlower() {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		LogActivity log = open();
		log.diaryList.performItemClick(null, 2, 2);
		LogDetailActivity d = next(log, LogDetailActivity.class);
		until(() -> d.detail != null, 5000);
		d.findViewById(R.id.log_detail_comment_btn).performClick();
		LogCommentActivity c = next(d, LogCommentActivity.class);
		until(() -> c.comments != null && !c.posting, 5000);
		// A blog without comments gives an empty list; its first flower makes the count 1 and the
		// page shows the flower image.
		assertEquals(0, c.comments.size());
		c.findViewById(R.id.resend_button).performClick();
		until(() -> !c.posting, 5000);
		assertEquals("1朵", ((TextView) c.findViewById(R.id.log_comment_title_folwercount_tv)).getText().toString());
		assertTrue(page(c.webView).contains("xianhua.gif"));
	}

	@Test
	public void aPageThatCannotBeReachedDropsItsFooterAndSaysSo() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		// Twenty posts by another user give the first list a second page to fetch.
		for (int i = 1; i <= 20; i++) FamilyFlow.post("Api_blogarticle_insert.php", "user_id", "2", "blog_title", "豆豆日记" + i);
		LogActivity log = open();
		assertEquals(1, log.diaryList.getFooterViewsCount());
		apiserver.ApiServer.stop();
		try {
			// With the server stopped, selecting near the end starts a page load that fails. The
			// failure toast appears, the footer is dropped and the adapter keeps its 20 rows.
			log.diaryList.setSelection(19);
			idleFor(100);
			until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
			assertEquals(0, log.diaryList.getFooterViewsCount());
			assertEquals(20, log.diaryAdapter.getCount());
		} finally {
			apiserver.ApiServer.start();
		}
	}
}
