/*
 * Applies results posted by ListLoadTask to BaikeListActivity on the thread that created the
 * handler. Message 1 carries the response map, 2 an error text and -1 a network failure. Each case
 * updates hasMore and the footer, and every handled message ends by clearing the loading state and
 * hiding progress.
 */
package com.galtavik.baike;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.galtavik.adapter.ArticleTitleAdapter;
import com.galtavik.common.data.JsonMap;

import java.util.ArrayList;

/* 数据显示 */
final class ListLoadHandler extends Handler {

	ListLoadHandler(BaikeListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void handleMessage(Message message) {
		// Results that arrive after a key cancel, or while no load is in progress, are dropped
		// without touching the list or the loading state.
		if (activity.cancelledByKey || activity.loading == false)
			return;

		switch (message.what) {
		case 1:
			JsonMap result = (JsonMap) message.obj;
			ArrayList<JsonMap> list = (ArrayList<JsonMap>) result.get("list");
			// A full page of 20 means more may exist. A shorter page, such as 13 items, ends
			// paging and removes the footer.
			if (list != null && list.size() >= 20) {
				activity.hasMore = true;
				BaikeListActivity.showFooter(activity);
			} else {
				activity.hasMore = false;
				activity.listView.removeFooterView(activity.footerView);
			}

			if (list != null) {
				// The first page replaces items and builds a new adapter scaled by screen density.
				// Later pages append to items and refresh the existing adapter.
				if (activity.page == 0) {
					activity.items = list;
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(
							dm);
					activity.adapter = new ArticleTitleAdapter(activity,
							activity.items, dm.density);
					activity.listView.setAdapter(activity.adapter);
					activity.showToast(result.getString("message"));
				} else {
					activity.items.addAll(list);
					activity.adapter.notifyDataSetChanged();
				}
				// page advances only when a list arrived, so a failed or empty response leaves the
				// next request on the same page number.
				activity.page++;
			}

			break;
		case 2:
			activity.hasMore = false;
			activity.listView.removeFooterView(activity.footerView);
			activity.showMessage(message.obj.toString());
			break;
		case -1:
			activity.hasMore = false;
			activity.listView.removeFooterView(activity.footerView);
			activity.showToast("网络连接失败");
			break;
		}

		activity.finishLoading();
		activity.hideProgress();
	}

	private final BaikeListActivity activity;

}
