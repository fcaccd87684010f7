/*
 * Applies the result of an article-detail request to the detail screen. BaikeDetailLoadTask posts
 * code 1 with the article map, -1 when the request failed, or 2 with the server's message. Each
 * handled message ends with hideProgress, unless cancelledByKey is set.
 */
package com.galtavik.baike;

import com.galtavik.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galtavik.common.data.JsonMap;

final class BaikeDetailHandler extends Handler {

	final BaikeDetailActivity activity;

	BaikeDetailHandler(BaikeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once cancelledByKey is set, results are dropped without touching the views, and
		// hideProgress is skipped as well.
		if (activity.cancelledByKey) {
			return;
		}

		switch (msg.what) {
		case 1:
			activity.article = (JsonMap) msg.obj;
			activity.findViewById(R.id.detailSection).setVisibility(View.VISIBLE);
			// The body goes through processHtml before it is loaded as UTF-8 HTML with an empty
			// base URL.
			activity.webView.loadDataWithBaseURL("", activity
					.processHtml(activity.article.getString("article_body")),
					"text/html", "UTF-8", "");
			activity.authorView.setText("作者："
					+ activity.article.getString("article_writer") + "  更新："
					+ activity.article.getString("article_pubdate"));
			activity.titleView
					.setText(activity.article.getString("article_title"));
			activity.showToast(activity.article.getString("message"));
			break;
		case -1:
			// Both failure cases hide the detail section; a later success shows it again.
			activity.findViewById(R.id.detailSection).setVisibility(View.GONE);
			activity.showToast("网络连接失败");
			break;
		case 2:
			activity.findViewById(R.id.detailSection).setVisibility(View.GONE);
			// For code 2, obj is the server's message string set by the load task, not a map.
			activity.showMessage(msg.obj.toString());
			break;
		}
		activity.hideProgress();
	}
}
