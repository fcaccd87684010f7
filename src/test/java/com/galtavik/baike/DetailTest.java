/*
 * Opens articles from the home list and checks the detail screen against the local API. Every
 * article shown costs exactly one Api_baike_det.php request, so the list of article_id values
 * recorded by the server traces each previous/next step through the ids the list passed. Further
 * tests cover saving a favourite to the local database only after the shown article has arrived, a
 * failed load hiding the detail section, and opening a saved favourite offline from the personal
 * collection.
 */
package com.galtavik.baike;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.AppTestSupport;
import com.galtavik.R;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.personal.CollectActivity;
import com.galtavik.personal.PersonalMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page: body, previous/next through the list's ids, favourites and reading them offline. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * Toast shown after a favourite is saved.
	 */
	static final String SAVED = "该信息收藏到“我的育宝-我的收藏中”，离线也可浏览。";

	/**
	 * The detail screen under test. openRow sets it, and the offline test replaces it with the
	 * screen opened from the collection.
	 */
	BaikeDetailActivity detail;

	@Before
	public void server() {
		AppTestSupport.freshServer();
	}

	/** Opens the home list's row at that position (the header is position 0). */
	void openRow(int position) {
		BaikeActivity baike = AppTestSupport.fromMenu("育宝百科", BaikeActivity.class);
		ListView list = (ListView) baike.findViewById(R.id.lv);
		AppTestSupport.until(() -> list.getAdapter() != null, 5000);
		list.performItemClick(null, position, position);
		detail = AppTestSupport.next(baike, BaikeDetailActivity.class);
		// Waits for exactly one detail request and a non-empty title, so that the counts used by
		// step start from a known article.
		AppTestSupport.until(() -> articles().size() == 1 && !title().isEmpty(), 5000);
	}

	/**
	 * The article_id of every detail request, oldest first.
	 */
	static List<String> articles() {
		List<String> l = new java.util.ArrayList<String>();
		for (Map<String, String> f : apiserver.ApiServer.received("Api_baike_det.php")) {
			l.add(f.get("article_id"));
		}
		return l;
	}

	String title() {
		return ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString();
	}

	/** Clicks previous or next and waits until that article is shown. */
	void step(int button, String title) {
		// The count is taken before the click, so the wait demands exactly one new request as well
		// as the expected title.
		int before = articles().size();
		detail.findViewById(button).performClick();
		AppTestSupport.until(() -> articles().size() == before + 1 && title.equals(title()), 5000);
	}

	@Test
	public void showsTheArticleAndStepsThroughTheListIdsBothWays() {
		// Row 20 opens article 20. The recorded sequence 20, 1, 20, 19 shows next reaching article
		// 1 from there, and previous going back through 20 to 19.
		openRow(20);
		assertEquals("孩子挑食怎么办", title());
		assertEquals("作者：育宝编辑部  更新：2012-06-16", ((TextView) detail.findViewById(R.id.tvAuthor)).getText().toString());
		step(R.id.btnNext, "孕前三个月要补充叶酸");
		String body = shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data;
		assertTrue(body.contains("叶酸是一种水溶性B族维生素"));
		step(R.id.btnLast, "孩子挑食怎么办");
		step(R.id.btnLast, "学龄前孩子的专注力培养");
		assertEquals(Arrays.asList("20", "1", "20", "19"), articles());

		Class<?>[] screens = { BaikeActivity.class, CateActivity.class, SearchDataActivity.class, HotWordActivity.class };
		int[] tabs = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 };
		for (int i = 0; i < tabs.length; i++) {
			// Each tab starts its own screen and also finishes the detail screen.
			detail.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
			assertTrue(detail.isFinishing());
		}
	}

	@Test
	public void aFavouriteIsSavedWithItsMessageOnlyOnceTheShownArticleHasArrived() {
		// Row 2 opens article 2, which is saved at once because it has already arrived.
		openRow(2);
		DatabaseHelper db = new DatabaseHelper(detail);
		detail.findViewById(R.id.btnFavorite).performClick();
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		assertEquals("孕早期如何缓解孕吐", db.getBaikeArticle("2").getString("article_title"));

		// tapped before the next article arrives: nothing is saved under its id
		detail.findViewById(R.id.btnNext).performClick();
		detail.findViewById(R.id.btnFavorite).performClick();
		assertNull(db.getBaikeArticle("3"));
		// Once the next article's title is shown, a favourite tap stores it under id 3.
		AppTestSupport.until(() -> "孕期体重增长多少合适".equals(title()), 5000);
		detail.findViewById(R.id.btnFavorite).performClick();
		assertEquals("孕期体重增长多少合适", db.getBaikeArticle("3").getString("article_title"));

		// A trigger that aborts every insert into t_baike_article makes the next save fail, and
		// the screen must then show the failure toast instead of the saved message.
		db.getWritableDatabase().execSQL("CREATE TRIGGER full BEFORE INSERT ON t_baike_article BEGIN SELECT RAISE(ABORT, 'disk full'); END");
		detail.findViewById(R.id.btnFavorite).performClick();
		assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadHidesTheArticleAndTheNextLoadShowsItAgain() {
		openRow(2);
		View section = detail.findViewById(R.id.detailSection);
		// Stopping the server makes the next load fail. The finally block restarts it even if an
		// assertion inside fails.
		apiserver.ApiServer.stop();
		try {
			detail.findViewById(R.id.btnNext).performClick();
			AppTestSupport.until(() -> section.getVisibility() == View.GONE, 10000);
			assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		} finally {
			apiserver.ApiServer.start();
		}
		// With the server back, a further next click loads an article and the hidden section
		// becomes visible again.
		detail.findViewById(R.id.btnNext).performClick();
		AppTestSupport.until(() -> "孕期可以吃螃蟹吗".equals(title()), 5000);
		assertEquals(View.VISIBLE, section.getVisibility());
	}

	@Test
	public void aFavouriteOpensFromMyCollectionWithoutNetwork() {
		openRow(2);
		detail.findViewById(R.id.btnFavorite).performClick();
		ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The favourite was saved while online; from here on there is no network.
		shadowOf(cm).setActiveNetworkInfo(null);

		PersonalMenuActivity personal = AppTestSupport.fromMenu("我的育宝", PersonalMenuActivity.class);
		personal.findViewById(R.id.conserve).performClick();
		CollectActivity collect = AppTestSupport.next(personal, CollectActivity.class);
		((ListView) collect.findViewById(R.id.articleList)).performItemClick(null, 0, 0);
		detail = AppTestSupport.next(collect, BaikeDetailActivity.class);
		// Opened from the collection with isCollect set, the title and body come from the
		// database. The server still holds only openRow's single detail request, and the tab bar,
		// navigation buttons and favourite button are all hidden.
		assertTrue(detail.getIntent().getBooleanExtra("isCollect", false));
		assertEquals("孕早期如何缓解孕吐", title());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains("孕吐多出现在怀孕第6周左右"));
		assertEquals(1, articles().size());
		for (int id : new int[] { R.id.tab_navigation, R.id.btnNext, R.id.btnLast, R.id.btnFavorite }) {
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
		}
	}
}
