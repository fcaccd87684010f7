/*
 * Runs LogActivity's three blog lists and post results on the handler's thread. A list result
 * replaces a list's items and adapter when its page counter is 0 and appends otherwise, then
 * advances the counter. A null list leaves the items and the counter as they were. Errors and
 * network failures clear the list's more-pages flag and hide its footer. Messages that arrive
 * while cancelledByKey is set or loading is false are dropped, and every other one ends with
 * onLoadFinished and hideProgress.
 */
package com.galtavik.family;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtavik.R;
import com.galtavik.adapter.TopicListAdapter;
import com.galtavik.common.data.JsonMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

final class LogHandler extends Handler {
	final LogActivity activity;
	
	LogHandler(LogActivity activity) {
		this.activity = activity;
	}
	
	// msg.what: 1 list loaded, 2 server error, 4 post result, -1 network failure.
	@Override
	public final void handleMessage(Message msg) {
		// Because this return also skips onLoadFinished and hideProgress, a dropped message leaves
		// the loading state as the activity last set it.
		if (activity.cancelledByKey || !activity.loading) return;
		switch (msg.what) {
		case 1:
			JsonMap data = (JsonMap) msg.obj;
			@SuppressWarnings("unchecked")
			ArrayList<JsonMap> list = (ArrayList<JsonMap>) data.get("list");
			switch (msg.arg1) {
			case 1:
				// A page of 20 or more items keeps paging on: for example 20 items set
				// diaryHasMore and show the footer, while 7 items clear the flag and hide the
				// footer.
				if (list != null && list.size() >= 20) {
					activity.diaryHasMore = true;
					activity.setFooterView(msg.arg1);
				} else {
					activity.diaryHasMore = false;
					activity.hideFooterView(msg.arg1);
				}
				// Unlike BabyshowHandler, a null list is not turned into an empty one: nothing is
				// drawn and diaryPage is not incremented.
				if (list != null) {
					if (activity.diaryPage == 0) {
						activity.diaryItems = list;
						activity.diaryAdapter = new TopicListAdapter(
								activity, activity.diaryList,
								activity.diaryItems,
								activity.density);
						activity.diaryList.setAdapter(activity.diaryAdapter);
						activity.showToast(data.getString("message"));
					} else {
						// Appending needs diaryItems to still be the list the adapter was built
						// with; otherwise notifyDataSetChanged would not show the new rows.
						activity.diaryItems.addAll(list);
						activity.diaryAdapter.notifyDataSetChanged();
					}
					// The counter moves only when a list arrived, so it counts the pages actually
					// applied.
					activity.diaryPage++;
				}
				break;
			// For arg1 2 the more-pages flag is hotHasMore, and for arg1 3 it is myBlogsHasMore. The
			// error and network branches clear the same flags.
			case 2:
				if (list == null || list.size() < 20) {
					activity.hotHasMore = false;
					activity.hideFooterView(msg.arg1);
				} else {
					activity.hotHasMore = true;
					activity.setFooterView(msg.arg1);
				}
				if (list != null) {
					if (activity.hotPage == 0) {
						activity.hotItems = list;
						activity.hotAdapter = new TopicListAdapter(
								activity, activity.hotList,
								activity.hotItems,
								activity.density);
						activity.hotList.setAdapter(activity.hotAdapter);
						activity.showToast(data.getString("message"));
					} else {
						activity.hotItems.addAll(list);
						activity.hotAdapter.notifyDataSetChanged();
					}
					activity.hotPage++;
				}
				break;
			case 3:
				if (list == null || list.size() < 20) {
					activity.myBlogsHasMore = false;
					activity.hideFooterView(msg.arg1);
				} else {
					activity.myBlogsHasMore = true;
					activity.setFooterView(msg.arg1);
				}
				if (list != null) {
					if (activity.myBlogsPage == 0) {
						activity.myBlogsItems = list;
						activity.myBlogsAdapter = new TopicListAdapter(
								activity, activity.myBlogsList,
								activity.myBlogsItems,
								activity.density);
						activity.myBlogsList.setAdapter(activity.myBlogsAdapter);
						activity.showToast(data.getString("message"));
					} else {
						activity.myBlogsItems.addAll(list);
						activity.myBlogsAdapter.notifyDataSetChanged();
					}
					activity.myBlogsPage++;
				}
				break;
			}
			break;
		// Server error: msg.obj holds the message text, which is shown as a toast here.
		case 2:
			switch (msg.arg1) {
			case 1:
				activity.diaryHasMore = false;
				break;
			case 2:
				activity.hotHasMore = false;
				break;
			case 3:
				activity.myBlogsHasMore = false;
				break;
			}
			activity.hideFooterView(msg.arg1);
			activity.showToast(msg.obj.toString());
			break;
		case 4:
			switch (msg.arg1) {
			// Success clears the editor, so the next post starts blank: the photo is removed and
			// hidden, and the content and logTitle fields are emptied.
			case 1:
				ImageView img = (ImageView)
						activity.editorView.findViewById(R.id.photo);
				img.setImageDrawable(null);
				img.setVisibility(View.GONE);
				EditText txt = (EditText)
						activity.editorView.findViewById(R.id.content);
				txt.getText().clear();
				txt = (EditText)
						activity.editorView.findViewById(R.id.logTitle);
				txt.getText().clear();
				activity.showToast(msg.obj.toString());
				// After a successful post tabs 1 and 3 are marked for reload, and a click on
				// bottom_bar1 is replayed 100 ms later.
				activity.markDiaryForReload();
				activity.markMyBlogsForReload();
				MobclickAgent.onEvent(activity, "34");
				// LogDelayedClick calls back through this handler's activity to repeat the
				// bottom_bar1 click.
				activity.uiHandler.postDelayed(
						new LogDelayedClick(this), 100);
				break;
			case 2:
				activity.showToast(msg.obj.toString());
				break;
			}
			break;
		// Network failure carries no payload, so only the flag and footer of the list named by
		// arg1 change.
		case -1:
			switch (msg.arg1) {
			case 1:
				activity.diaryHasMore = false;
				break;
			case 2:
				activity.hotHasMore = false;
				break;
			case 3:
				activity.myBlogsHasMore = false;
				break;
			}
			activity.hideFooterView(msg.arg1);
			activity.showToast("网络连接失败");
			break;
		}
		// Reached by every message that passed the guard, including unknown what values.
		activity.onLoadFinished();
		activity.hideProgress();
	}
}
