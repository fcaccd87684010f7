/*
 * Drives the encyclopedia screens through Robolectric against a local test API server. It asserts
 * on the form fields each request carried and on what the lists show. The home-list test pages the
 * 42-article list twenty at a time and checks that every click hands the detail screen one article
 * id plus the whole list's ids. Other tests walk the four-tab bar, follow a category grid and a
 * life-stage grid into their filtered lists, and check the no-network dialog. The static helpers
 * titles, scrollToEnd and tab are shared with the other encyclopedia tests.
 */
package com.galtavik.baike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.AppTestSupport;
import com.galtavik.R;
import com.galtavik.common.utils.ImageCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The encyclopedia home list, opened from the menu's 育宝百科 entry. */
@RunWith(RobolectricTestRunner.class)
public class BaikeTest {

	/**
	 * Runs before every test, so each test's indexes into ApiServer.received count from a fresh
	 * request log and fresh data.
	 */
	@Before
	public void server() {
		AppTestSupport.freshServer();
	}

	/** The titles the list shows (header and footer rows left out). */
	static List<String> titles(ListView list) {
		// Collects only article rows: the loop starts after the header views and stops before the
		// footers, so with one header and one loading footer a 22-item adapter yields 20 titles.
		List<String> l = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
			// Each row is built anew through getView with no recycled view, and only its
			// articleTitle text is read; rows carry a bullet prefix, as the asserted titles show.
			l.add(((TextView) a.getView(i, null, list).findViewById(R.id.articleTitle)).getText().toString());
		}
		return l;
	}

	/**
	 * Scrolls to the last row, as the user does, and waits for the page the scroll asks for (the
	 * relayout after it may already ask for the one after).
	 */
	static void scrollToEnd(ListView list, int calls, String api) {
		// While more pages remain, the last adapter position is the loading footer, and selecting
		// it is what makes the list ask for its next page.
		list.setSelection(list.getAdapter().getCount() - 1);
		// Waits on the server's running total of requests to that API rather than on the rows. For
		// example, calls is 2 after the first scroll on the home list: page 1 plus page 2.
		AppTestSupport.until(() -> apiserver.ApiServer.received(api).size() >= calls, 5000);
	}

	@Test
	public void homeListPagesTwentyAtATimeAndOpensArticlesWithTheListIds() {
		// Drops the header picture from the image cache so it must be fetched again, which makes
		// the later wait for the header's drawable observe a real load.
		ImageCache.getInstance().removeCache("http://cdn.app.example/baike/litpic_1.png");
		BaikeActivity baike = AppTestSupport.fromMenu("育宝百科", BaikeActivity.class);
		ListView list = (ListView) baike.findViewById(R.id.lv);
		AppTestSupport.until(() -> list.getAdapter() != null, 5000);
		// The first request the list sends must ask for page 1 with a page size of 20.
		Map<String, String> sent = apiserver.ApiServer.received("Api_baike_list.php").get(0);
		assertEquals("1", sent.get("page_no"));
		assertEquals("20", sent.get("page_size"));
		List<String> shown = titles(list);
		assertEquals(20, shown.size());
		assertEquals("\u2022 孕前三个月要补充叶酸", shown.get(0));
		// A single footer stays attached as long as pages are left to load.
		assertEquals(1, list.getFooterViewsCount());
		// The toast reports the total count the server gave, 42 here.
		assertEquals("共42篇文章", ShadowToast.getTextOfLatestToast());

		// Child 0 is the header, which repeats the first article's title and shows its picture.
		View header = list.getChildAt(0);
		assertEquals("孕前三个月要补充叶酸", ((TextView) header.findViewById(R.id.baike_list_first_title_tv)).getText().toString());
		ImageView image = (ImageView) header.findViewById(R.id.baike_list_first_img);
		AppTestSupport.until(() -> image.getDrawable() != null, 5000);

		// Page 2 brings the rows to 40 and page 3 adds the last 2. At 42 rows the footer is
		// removed and no further page is requested.
		scrollToEnd(list, 2, "Api_baike_list.php");
		AppTestSupport.until(() -> titles(list).size() >= 40, 5000);
		scrollToEnd(list, 3, "Api_baike_list.php");
		AppTestSupport.until(() -> titles(list).size() == 42, 5000);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("3", apiserver.ApiServer.received("Api_baike_list.php").get(2).get("page_no"));

		// Position 0 is the header, so position 2 is the second article row. The ids extra has 43
		// entries, one more than the rows, running from "1" at index 0 to "42" at index 42.
		list.performItemClick(null, 2, 2);
		Intent open = shadowOf(baike).getNextStartedActivity();
		assertEquals(BaikeDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("id"));
		ArrayList<String> ids = open.getStringArrayListExtra("ids");
		assertEquals(43, ids.size());
		assertEquals("1", ids.get(0));
		assertEquals("42", ids.get(42));

		// Clicking the header opens the first article and passes the same ids list as a row click.
		header.performClick();
		open = shadowOf(baike).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("id"));
		assertEquals(ids, open.getStringArrayListExtra("ids"));
	}
	/** Clicks a tab of the screen's bar and builds the screen it opened. */
	static <T extends Activity> T tab(Activity from, int tab, Class<T> type) {
		from.findViewById(tab).performClick();
		return AppTestSupport.next(from, type);
	}

	/**
	 * The selected tab's text must be opaque white, 0xffffffff, and each of the other three tabs
	 * must be 0xffe95082.
	 */
	static void assertHighlighted(Activity screen, int selected) {
		for (int id : new int[] { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 }) {
			int color = ((TextView) screen.findViewById(id)).getCurrentTextColor();
			assertEquals(id == selected ? 0xffffffff : 0xffe95082, color);
		}
	}

	@Test
	public void eachScreenHighlightsItsTabAndTheBarOpensTheOthers() {
		BaikeActivity baike = AppTestSupport.fromMenu("育宝百科", BaikeActivity.class);
		assertHighlighted(baike, R.id.tab1);
		CateActivity cate = tab(baike, R.id.tab2, CateActivity.class);
		assertHighlighted(cate, R.id.tab2);
		SearchDataActivity stages = tab(cate, R.id.tab3, SearchDataActivity.class);
		assertHighlighted(stages, R.id.tab3);
		HotWordActivity hot = tab(stages, R.id.tab4, HotWordActivity.class);
		assertHighlighted(hot, R.id.tab4);
		// The hot-word screen is started with FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing
		// instance is brought forward instead of a new one being stacked.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, hot.getIntent().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Tab 1 from the hot-word screen leads back to the home screen, and the home screen's own
		// bar is also checked to open tabs 3 and 4.
		tab(hot, R.id.tab1, BaikeActivity.class);
		tab(baike, R.id.tab3, SearchDataActivity.class);
		tab(baike, R.id.tab4, HotWordActivity.class);
	}

	@Test
	public void aCategoryListsItsArticlesPagedAndTheLastCellOpensSpecials() {
		CateActivity cate = tab(AppTestSupport.fromMenu("育宝百科", BaikeActivity.class), R.id.tab2, CateActivity.class);
		GridView grid = (GridView) cate.findViewById(R.id.gridview);
		// The grid has 11 cells. The last one, position 10, opens the specials screen by class
		// name, while a normal cell opens a filtered BaikeListActivity.
		assertEquals(11, grid.getAdapter().getCount());
		assertEquals("健康", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemName)).getText().toString());
		grid.performItemClick(null, 10, 10);
		assertEquals("com.galtavik.special.SpecialAvtivity", shadowOf(cate).getNextStartedActivity().getComponent().getClassName());

		grid.performItemClick(null, 0, 0);
		BaikeListActivity health = AppTestSupport.next(cate, BaikeListActivity.class);
		ListView list = (ListView) health.findViewById(R.id.lv);
		AppTestSupport.until(() -> list.getAdapter() != null, 5000);
		// The first page of the category again holds 20 rows with one footer.
		assertEquals(20, titles(list).size());
		assertEquals(1, list.getFooterViewsCount());
		// Three requests in total: index 0 is the home screen's own list, index 1 is this
		// category's page 1 and index 2 its page 2, which is why both carry baike_type "1" below.
		scrollToEnd(list, 3, "Api_baike_list.php");
		AppTestSupport.until(() -> titles(list).size() == 22, 5000);
		assertEquals(0, list.getFooterViewsCount());
		List<Map<String, String>> sent = apiserver.ApiServer.received("Api_baike_list.php");
		assertEquals("1", sent.get(1).get("baike_type"));
		assertEquals("1", sent.get(2).get("baike_type"));
		assertEquals("2", sent.get(2).get("page_no"));
		assertEquals("\u2022 孕早期如何缓解孕吐", titles(list).get(0));

		// This list's ids extra holds exactly its 22 row ids, with no extra leading entry of the
		// kind the home list's header adds. Position 21 is the last row, id "42".
		list.performItemClick(null, 21, 21);
		Intent open = shadowOf(health).getNextStartedActivity();
		assertEquals("42", open.getStringExtra("id"));
		ArrayList<String> ids = open.getStringArrayListExtra("ids");
		assertEquals(22, ids.size());
		assertEquals("2", ids.get(0));
		assertEquals("42", ids.get(21));
	}

	@Test
	public void aLifeStageListsTheArticlesOfThatStage() {
		SearchDataActivity stages = tab(AppTestSupport.fromMenu("育宝百科", BaikeActivity.class), R.id.tab3, SearchDataActivity.class);
		GridView grid = (GridView) stages.findViewById(R.id.gridview);
		// Nine cells, of which the last, position 8, opens specials. Cell 1 opens a
		// BaikeListActivity whose intent carries typeId "8".
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("孕期", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.itemName)).getText().toString());
		grid.performItemClick(null, 8, 8);
		assertEquals("com.galtavik.special.SpecialAvtivity", shadowOf(stages).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 1, 1);
		BaikeListActivity pregnancy = AppTestSupport.next(stages, BaikeListActivity.class);
		assertEquals("8", pregnancy.getIntent().getStringExtra("typeId"));
		ListView list = (ListView) pregnancy.findViewById(R.id.lv);
		AppTestSupport.until(() -> list.getAdapter() != null, 5000);
		assertEquals(java.util.Arrays.asList("\u2022 孕早期如何缓解孕吐", "\u2022 孕期体重增长多少合适", "\u2022 孕期可以吃螃蟹吗",
				"\u2022 孕期感冒了怎么办", "\u2022 孕期贫血的预防"), titles(list));
		// Only five matching articles fit on one page, so no loading footer is left.
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void withoutNetworkACellOffersTheSettingsAndCancelClosesTheScreen() {
		CateActivity cate = tab(AppTestSupport.fromMenu("育宝百科", BaikeActivity.class), R.id.tab2, CateActivity.class);
		ConnectivityManager cm = (ConnectivityManager) cate.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the screen see no connection, so a cell click starts
		// nothing and shows the warning dialog instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		((GridView) cate.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		assertNull(shadowOf(cate).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前无网络，请检查网络状态！", shadowOf(dialog).getMessage().toString());
		// The dialog's negative button closes the category screen itself, not just the dialog.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppTestSupport.until(cate::isFinishing, 2000);
	}
}
