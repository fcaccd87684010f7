/*
 * Tests the keyword search under tab 4. searches() reduces the server's list-API requests to
 * "keyword/page" strings, counting only requests that carry baike_keyword, and waitFor polls for a
 * given count together with the activity's loading flag clearing. The tests cover the three search
 * triggers (button, Enter key and IME search action), keyword trimming and blank input, paging of
 * results, the ten-word history kept in the local database with its dropdown, and that a search
 * made offline is neither sent nor recorded.
 */
package com.galtavik.baike;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.galtavik.AppTestSupport;
import com.galtavik.R;
import com.galtavik.common.data.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search under the 热词 tab, with its history dropdown. */
@RunWith(RobolectricTestRunner.class)
public class HotWordTest {

	/**
	 * Both fields are rebuilt for every test by open().
	 */
	HotWordActivity hot;
	ListView results;

	@Before
	public void open() {
		AppTestSupport.freshServer();
		// Opening the home screen first also sends an unfiltered list request, which searches()
		// leaves out because it has no keyword.
		hot = BaikeTest.tab(AppTestSupport.fromMenu("育宝百科", BaikeActivity.class), R.id.tab4, HotWordActivity.class);
		results = (ListView) hot.findViewById(R.id.lvList);
	}

	/** The searches the app sent, oldest first, as "keyword/page". */
	static List<String> searches() {
		List<String> l = new ArrayList<String>();
		for (Map<String, String> f : apiserver.ApiServer.received("Api_baike_list.php")) {
			if (f.containsKey("baike_keyword")) {
				l.add(f.get("baike_keyword") + "/" + f.get("page_no"));
			}
		}
		return l;
	}

	void waitFor(int searches) {
		// Requiring hot.loading to be false as well ensures the reply has reached the list before
		// the test asserts on it.
		AppTestSupport.until(() -> searches().size() == searches && !hot.loading, 5000);
	}

	@Test
	public void theThreeTriggersSearchAndResultsPageAndOpenArticles() {
		// The recorded "健康/1" shows that the surrounding spaces are trimmed before the keyword is
		// sent.
		hot.searchInput.setText(" 健康 ");
		hot.findViewById(R.id.btnSearch).performClick();
		waitFor(1);
		assertEquals(20, BaikeTest.titles(results).size());
		assertEquals("共21篇文章", ShadowToast.getTextOfLatestToast());
		assertEquals(1, results.getFooterViewsCount());
		// 21 results: page 1 shows 20 with a footer, and scrolling to the end fetches page 2 with
		// the last result and removes the footer.
		results.setSelection(results.getAdapter().getCount() - 1);
		waitFor(2);
		assertEquals(Arrays.asList("健康/1", "健康/2"), searches());
		assertEquals(21, BaikeTest.titles(results).size());
		assertEquals(0, results.getFooterViewsCount());
		// The results have no header, so position 20 is the 21st row, and the ids extra holds all
		// 21 ids.
		results.performItemClick(null, 20, 20);
		Intent open = shadowOf(hot).getNextStartedActivity();
		assertEquals("42", open.getStringExtra("id"));
		assertEquals(21, open.getStringArrayListExtra("ids").size());

		hot.searchInput.setText("叶酸");
		hot.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(3);
		assertEquals(Arrays.asList("\u2022 孕前三个月要补充叶酸"), BaikeTest.titles(results));

		hot.searchInput.setText("火星");
		hot.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(4);
		assertEquals("没有找到与“火星”相关的文章", ShadowToast.getTextOfLatestToast());
		assertEquals("火星/1", searches().get(3));

		// Input that is only spaces gets a prompt toast and sends nothing, so the count stays at
		// 4.
		hot.searchInput.setText("  ");
		hot.findViewById(R.id.btnSearch).performClick();
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		assertEquals(4, searches().size());
	}

	@Test
	public void historyKeepsTheNewestTenWordsAndATappedWordSearchesAgain() {
		// Ten words inserted with increasing timestamps, so the last one is the newest.
		String[] old = { "叶酸", "孕吐", "黄疸", "辅食", "湿疹", "疫苗", "出牙", "便秘", "发烧", "补钙" };
		DatabaseHelper db = new DatabaseHelper(hot);
		for (int i = 0; i < old.length; i++) {
			db.getWritableDatabase().execSQL("insert into t_history_search values (?, '1', ?)",
					new Object[] { old[i], "2012-07-0" + i + " 08:00:00" });
		}
		db.close();
		hot.searchInput.setText("腹泻");
		hot.findViewById(R.id.btnSearch).performClick();
		waitFor(1);
		// After one more search the history still holds 10 words, newest first. The new word comes
		// first, the previous newest second, and the oldest word drops out.
		List<String> history = new DatabaseHelper(hot).getHistorySearch();
		assertEquals(10, history.size());
		assertEquals("腹泻", history.get(0));
		assertEquals("补钙", history.get(1));
		assertFalse(history.contains("叶酸"));

		// Clicking the input opens the history dropdown. Picking an entry fills the input, hides
		// the dropdown with INVISIBLE and searches at once; position 2 is the third-newest word.
		hot.searchInput.performClick();
		ListView dropdown = (ListView) hot.findViewById(R.id.lvSuggest);
		assertEquals(View.VISIBLE, dropdown.getVisibility());
		assertEquals(10, dropdown.getAdapter().getCount());
		assertEquals("腹泻", dropdown.getAdapter().getItem(0));
		dropdown.performItemClick(null, 2, 2);
		assertEquals("发烧", hot.searchInput.getText().toString());
		assertEquals(View.INVISIBLE, dropdown.getVisibility());
		waitFor(2);
		assertEquals("发烧/1", searches().get(1));
		assertEquals(Arrays.asList("\u2022 宝宝发烧了怎么办", "\u2022 如何给宝宝正确测体温"), BaikeTest.titles(results));
	}

	@Test
	public void withoutNetworkASearchIsNeitherSentNorRecorded() {
		ConnectivityManager cm = (ConnectivityManager) hot.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a network the search only shows the warning dialog: no history row is written
		// and no request is sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		hot.searchInput.setText("黄疸");
		hot.findViewById(R.id.btnSearch).performClick();
		assertEquals("当前无网络，请检查网络状态！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, new DatabaseHelper(hot).getHistorySearch().size());
		assertEquals(0, searches().size());
	}
}
