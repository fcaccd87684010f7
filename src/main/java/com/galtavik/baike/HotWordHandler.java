/*
 * Applies the search pages posted by HotWordSearchTask to HotWordActivity. Page 0 builds the
 * adapter and later pages are appended. Both failure codes stop paging, and the server message is
 * shown as a toast. Messages that arrive while cancelledByKey is set or loading is false are
 * ignored.
 */
package com.galtavik.baike;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.galtavik.adapter.ArticleTitleAdapter;
import com.galtavik.common.data.JsonMap;

import java.util.ArrayList;

final class HotWordHandler extends Handler {

	final HotWordActivity activity;

	HotWordHandler(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A dropped message also skips finishLoading and hideProgress.
		if (activity.cancelledByKey || !activity.loading) {
			return;
		}

		switch (msg.what) {
		case 1:
			JsonMap result = (JsonMap) msg.obj;
			ArrayList<JsonMap> resultLs = (ArrayList<JsonMap>) result
					.get("list");
			// 20 is the page_size the search task sends. A shorter or null list removes the footer
			// and ends scroll loading.
			if (resultLs != null && resultLs.size() >= 20) {
				activity.hasMore = true;
				HotWordActivity.showFooter(activity);
			} else {
				activity.hasMore = false;
				activity.resultList.removeFooterView(activity.footerView);
			}

			if (resultLs != null) {
				if (activity.page == 0) {
					// 首次加载
					activity.items = resultLs;

					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay()
							.getMetrics(dm);
					activity.adapter = new ArticleTitleAdapter(activity,
							activity.items, dm.density);

					activity.resultList.setAdapter(activity.adapter);
					activity.showToast(result.getString("message"));
				} else {
					// Appending into the list the adapter wraps lets notifyDataSetChanged pick up
					// the new rows.
					activity.items.addAll(resultLs);
					activity.adapter.notifyDataSetChanged();
				}
				// page advances only when a list arrived, and the scroll listener asks for page +
				// 1.
				activity.page++;
			}
			break;
		case -1:
			activity.hasMore = false;
			activity.resultList.removeFooterView(activity.footerView);
			activity.showToast("网络连接失败");
			break;
		case 2:
			activity.hasMore = false;
			activity.resultList.removeFooterView(activity.footerView);
			activity.showToast(msg.obj.toString());
			break;
		}
		// finishLoading runs before hideProgress for every message that passes the guard.
		activity.finishLoading();
		activity.hideProgress();
	}
}
