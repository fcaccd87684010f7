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

/**
 * Handler that applies list and post results to LogActivity. Messages are dropped while
 * cancelledByKey is set or loading is false.
 */
final class LogHandler extends Handler {
	final LogActivity activity;
	
	LogHandler(LogActivity activity) {
		this.activity = activity;
	}
	
	// msg.what: 1 list loaded, 2 server error, 4 post result, -1 network failure.
	@Override
	public final void handleMessage(Message msg) {
		if (activity.cancelledByKey || !activity.loading) return;
		switch (msg.what) {
		case 1:
			JsonMap data = (JsonMap) msg.obj;
			@SuppressWarnings("unchecked")
			ArrayList<JsonMap> list = (ArrayList<JsonMap>) data.get("list");
			switch (msg.arg1) {
			case 1:
				// A full page of 20 means more may exist, so the footer is shown and scroll paging
				// stays enabled.
				if (list != null && list.size() >= 20) {
					activity.sending = true;
					activity.setFooterView(msg.arg1);
				} else {
					activity.sending = false;
					activity.hideFooterView(msg.arg1);
				}
				// A null list leaves the items and the page counter unchanged, so the same page is
				// requested again.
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
						activity.diaryItems.addAll(list);
						activity.diaryAdapter.notifyDataSetChanged();
					}
					activity.diaryPage++;
				}
				break;
			// For arg1 2 the more-pages flag is diaryLoaded, and for arg1 3 it is destroyed. The
			// error and network branches clear the same flags.
			case 2:
				if (list == null || list.size() < 20) {
					activity.diaryLoaded = false;
					activity.hideFooterView(msg.arg1);
				} else {
					activity.diaryLoaded = true;
					activity.setFooterView(msg.arg1);
				}
				if (list != null) {
					if (activity.recentPage == 0) {
						activity.recentItems = list;
						activity.recentAdapter = new TopicListAdapter(
								activity, activity.recentList,
								activity.recentItems,
								activity.density);
						activity.recentList.setAdapter(activity.recentAdapter);
						activity.showToast(data.getString("message"));
					} else {
						activity.recentItems.addAll(list);
						activity.recentAdapter.notifyDataSetChanged();
					}
					activity.recentPage++;
				}
				break;
			case 3:
				if (list == null || list.size() < 20) {
					activity.destroyed = false;
					activity.hideFooterView(msg.arg1);
				} else {
					activity.destroyed = true;
					activity.setFooterView(msg.arg1);
				}
				if (list != null) {
					if (activity.allPage == 0) {
						activity.allItems = list;
						activity.allAdapter = new TopicListAdapter(
								activity, activity.allList,
								activity.allItems,
								activity.density);
						activity.allList.setAdapter(activity.allAdapter);
						activity.showToast(data.getString("message"));
					} else {
						activity.allItems.addAll(list);
						activity.allAdapter.notifyDataSetChanged();
					}
					activity.allPage++;
				}
				break;
			}
			break;
		case 2:
			switch (msg.arg1) {
			case 1:
				activity.sending = false;
				break;
			case 2:
				activity.diaryLoaded = false;
				break;
			case 3:
				activity.destroyed = false;
				break;
			}
			activity.hideFooterView(msg.arg1);
			activity.showToast(msg.obj.toString());
			break;
		// Post result: arg1 1 success, 2 server message.
		case 4:
			switch (msg.arg1) {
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
				activity.clearDiskCache();
				activity.clearMemoryCache();
				MobclickAgent.onEvent(activity, "34");
				activity.uiHandler.postDelayed(
						new LogDelayedClick(this), 100);
				break;
			case 2:
				activity.showToast(msg.obj.toString());
				break;
			}
			break;
		case -1:
			switch (msg.arg1) {
			case 1:
				activity.sending = false;
				break;
			case 2:
				activity.diaryLoaded = false;
				break;
			case 3:
				activity.destroyed = false;
				break;
			}
			activity.hideFooterView(msg.arg1);
			activity.showToast("网络连接失败");
			break;
		}
		// This runs for every message that passes the first check, whatever its kind.
		activity.onLoadFinished();
		activity.hideProgress();
	}
}
