/*
 * Robolectric test of the friends' blog list and photo grid, built from user 2's posts and uploads
 * that FamilyFlow makes before the screens open. Both lists page from 20 to 21 items, open a row's
 * detail screen with the right extras, and switch to each other through the tabPhoto and tabLog
 * views.
 */
package com.galtavik.friend;

import android.content.Intent;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;
import com.galtavik.family.FamilyFlow;
import com.galtavik.family.LogDetailActivity;
import com.galtavik.family.PicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galtavik.AppTestSupport.fromMenu;
import static com.galtavik.AppTestSupport.idleFor;
import static com.galtavik.AppTestSupport.next;
import static com.galtavik.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendTest {

	@Test
	public void friendsBlogsAndPhotosPageOpenTheirItemsAndTheTabsSwitchBetweenThem() throws Exception {
		FamilyFlow.loggedIn("1", "xiaoyu_mama");
		// With the data the server already holds, each list ends at 21 items, so the second page
		// holds exactly one.
		for (int i = 1; i <= 20; i++) FamilyFlow.post("Api_blogarticle_insert.php", "user_id", "2", "blog_title", "豆豆日记" + i);
		for (int i = 1; i <= 19; i++) FamilyFlow.upload("2", "豆豆" + i);
		FriendLogActivity blogs = fromMenu("好友日志", FriendLogActivity.class);
		until(() -> blogs.adapter != null && !blogs.loading, 5000);
		assertEquals("1", FamilyFlow.last("Api_blogarticle_frdlist.php").get("user_id"));
		assertEquals(20, blogs.adapter.getCount());
		// The footer is present while a further page may exist and is removed once the second page
		// has loaded.
		assertEquals(1, blogs.listView.getFooterViewsCount());
		blogs.listView.setSelection(19);
		idleFor(100);
		until(() -> blogs.adapter.getCount() == 21 && !blogs.loading, 5000);
		assertEquals(0, blogs.listView.getFooterViewsCount());
		for (Object row : blogs.items) assertEquals("doudou_baba", ((JsonMap) row).getString("username"));
		blogs.listView.performItemClick(null, 20, 20);
		Intent open = shadowOf(blogs).getNextStartedActivity();
		assertEquals(LogDetailActivity.class.getName(), open.getComponent().getClassName());
		// Opening row 20 passes that row's id, 2, along with the ids of all 21 loaded rows.
		assertEquals("2", open.getStringExtra("id"));
		assertEquals(21, open.getStringArrayListExtra("ids").size());

		blogs.findViewById(R.id.tabPhoto).performClick();
		FriendPhotoActivity photos = next(blogs, FriendPhotoActivity.class);
		until(() -> photos.adapter != null && !photos.loading, 5000);
		assertEquals("1", FamilyFlow.last("Api_photo_frdlist.php").get("user_id"));
		assertEquals(20, photos.adapter.getCount());
		photos.gridView.setSelection(19);
		idleFor(100);
		until(() -> photos.adapter.getCount() == 21 && !photos.loading, 5000);
		// The last photo is one the server already held, with id 3; its filepath travels to the
		// detail screen as an extra.
		JsonMap last = (JsonMap) photos.items.get(20);
		assertEquals("豆豆学走路", last.getString("title"));
		photos.gridView.performItemClick(null, 20, 20);
		Intent pic = shadowOf(photos).getNextStartedActivity();
		assertEquals(PicDetailActivity.class.getName(), pic.getComponent().getClassName());
		assertEquals("3", pic.getStringExtra("id"));
		assertEquals(last.getString("filepath"), pic.getStringExtra("filepath"));

		photos.findViewById(R.id.tabLog).performClick();
		// The tabLog view leads back to the blog list.
		next(photos, FriendLogActivity.class);
	}
}
