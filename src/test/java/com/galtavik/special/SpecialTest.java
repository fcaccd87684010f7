/*
 * Drives the topic list and its detail screen through Robolectric against the test server,
 * checking the text, the images cached on disk and the screen each tap starts. open() reaches the
 * list from the menu entry. It then waits until both the grid adapter and the header image are
 * set, so every test starts from a loaded list. The text helpers read a TextView by id, either
 * from a view or from an activity's decor view. The detail test enters through the header image
 * and follows the detail rows into articles.
 */
package com.galtavik.special;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.AppTestSupport;
import com.galtavik.R;
import com.galtavik.baike.BaikeDetailActivity;
import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.ImageCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Special topics, opened from the menu's 育宝专题 entry, and their detail pages. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {

	/**
	 * Runs before every test. The single-request count in the list test relies on the server's
	 * received log starting empty here.
	 */
	@Before
	public void server() {
		AppTestSupport.freshServer();
		AppTestSupport.sdCard();
	}

	static SpecialAvtivity open() {
		SpecialAvtivity special = AppTestSupport.fromMenu("育宝专题", SpecialAvtivity.class);
		GridView grid = (GridView) special.findViewById(R.id.special_list_grid);
		// The list loads asynchronously, so this waits up to 5000 ms for both the adapter and the
		// header drawable. Returning sooner would let the title and count checks race the load.
		AppTestSupport.until(() -> grid.getAdapter() != null && special.headerImage.getDrawable() != null, 5000);
		return special;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void listShowsTheFirstTopicAsHeaderTheRestInTheGridWithImagesCachedOnDisk() {
		String url = "http://cdn.app.example/special/sp_1.png";
		// The header picture's disk file and its in-memory entry are both removed first, so
		// opening the list has to download the picture and write the disk copy again.
		File cached = new File(AppConfig.imageDir + FileUtils.sanitizeFileName(url));
		cached.delete();
		ImageCache.getInstance().removeCache(url);
		SpecialAvtivity special = open();
		assertEquals("[孕期]孕期营养全攻略", text(special, R.id.sp_head_title));
		GridView grid = (GridView) special.findViewById(R.id.special_list_grid);
		// The first topic fills the header, so grid position 0 holds a different topic.
		assertEquals(3, grid.getAdapter().getCount());
		// Waits until the third and last cell has its icon drawable, not just until the cells
		// exist.
		AppTestSupport.until(() -> grid.getChildCount() == 3
				&& ((ImageView) grid.getChildAt(2).findViewById(R.id.icon)).getDrawable() != null, 5000);
		assertEquals("[新生儿]新生儿护理专题", text(grid.getAdapter().getView(0, null, grid), R.id.lbl));
		assertTrue(cached.getPath(), cached.exists());
		// one request for the header's picture
		assertEquals(1, apiserver.ApiServer.received("GET").stream().filter(f -> "/special/sp_1.png".equals(f.get("path"))).count());

		// Tapping the header title opens the detail for sp_id 1, the header topic.
		special.findViewById(R.id.sp_head_title).performClick();
		Intent detail = shadowOf(special).getNextStartedActivity();
		assertEquals(SpecialDetailAvtivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("sp_id"));
		// Grid position 1 opens sp_id 3, and its name goes along as sp_name.
		grid.performItemClick(null, 1, 1);
		detail = shadowOf(special).getNextStartedActivity();
		assertEquals("3", detail.getStringExtra("sp_id"));
		assertEquals("宝宝安全守护", detail.getStringExtra("sp_name"));
	}

	@Test
	public void detailRowsAndSubItemsWithAnArticleOpenItWithoutNavigation() {
		SpecialAvtivity special = open();
		// The header image, not only its title, opens the first topic's detail.
		special.findViewById(R.id.sp_head_image).performClick();
		SpecialDetailAvtivity detail = AppTestSupport.next(special, SpecialDetailAvtivity.class);
		LinearLayout rows = (LinearLayout) detail.findViewById(R.id.sp_content);
		AppTestSupport.until(() -> rows.getChildCount() > 0, 5000);
		// The detail request sends the header topic's id.
		assertEquals("1", apiserver.ApiServer.received("Api_special_det.php").get(0).get("sp_id"));
		assertEquals("[孕期]孕期营养全攻略", text(detail, R.id.sp_detail_title));
		assertEquals("孕期营养全攻略", text(detail, R.id.sp_detail_headtitle));
		assertEquals("从备孕到分娩，每个阶段该补什么、怎么吃，一次看明白。", text(detail, R.id.sp_detail_memo));
		// 孕前准备 › 叶酸怎么补, 孕早期 › 缓解孕吐的小方法, 孕期能不能吃螃蟹, 孕中晚期
		assertEquals(6, rows.getChildCount());
		// Rows follow the order in the comment above: 孕前准备 at 0 has an article, 孕早期 at 2 has none,
		// and its sub-item at 3 has one.
		View linked = rows.getChildAt(0), unlinked = rows.getChildAt(2), sub = rows.getChildAt(3);
		assertEquals("孕前准备", text(linked, R.id.sp_cell1_title));
		assertEquals(View.VISIBLE, linked.findViewById(R.id.sp_cell1_baike_icon).getVisibility());
		assertEquals(View.GONE, unlinked.findViewById(R.id.sp_cell1_baike_icon).getVisibility());
		// A row without an article gets no click handling, so performClick returns false.
		assertFalse(unlinked.performClick());

		linked.performClick();
		Intent article = shadowOf(detail).getNextStartedActivity();
		assertEquals("1", article.getStringExtra("id"));
		// The article is started with an ids list holding only its own id, which leaves nothing to
		// step to.
		assertEquals(Arrays.asList("1"), article.getStringArrayListExtra("ids"));
		sub.performClick();
		BaikeDetailActivity opened = AppTestSupport.next(detail, BaikeDetailActivity.class);
		// The article title arrives asynchronously, so the test waits for non-empty text.
		AppTestSupport.until(() -> text(opened, R.id.tvTitle).length() > 0, 5000);
		assertEquals("孕早期如何缓解孕吐", text(opened, R.id.tvTitle));
		// Opened from a topic, the article hides its tab navigation and next button but keeps the
		// favourite button.
		assertEquals(View.GONE, opened.findViewById(R.id.tab_navigation).getVisibility());
		assertEquals(View.GONE, opened.findViewById(R.id.btnNext).getVisibility());
		assertEquals(View.VISIBLE, opened.findViewById(R.id.btnFavorite).getVisibility());
	}
}
