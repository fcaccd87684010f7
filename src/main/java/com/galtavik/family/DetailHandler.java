/*
 * Applies background results to the blog detail screen: the loaded entry (1), load failures (-1,
 * 2), and flower outcomes (5, 6, -5). It checks only cancelledByKey, with no posting flag. Every
 * handled message, including unknown codes, hides the progress indicator.
 */
package com.galtavik.family;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;
import com.umeng.analytics.MobclickAgent;

final class DetailHandler extends Handler {
	final LogDetailActivity activity;

	DetailHandler(LogDetailActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (!activity.cancelledByKey) {
			switch (msg.what) {
			case 1:
				activity.detail = ((JsonMap) msg.obj);
				// The view, flower and reply counts come from the detail response and are shown
				// through updateStats. Case 5 later adds one to flowerCount locally.
				activity.viewCount = activity.detail.getInt("viewnum");
				activity.flowerCount = activity.detail.getInt("flowernum");
				activity.commentCount = activity.detail.getInt("replynum");
				activity.updateStats();
				// The body HTML passes through scaleImages before loading, with empty base and
				// history URLs.
				activity.webView.loadDataWithBaseURL("",
						activity.scaleImages(activity.detail.getString("body")),
						"text/html", "UTF-8", "");
				activity.titleView.setText(activity.detail
						.getString("subject"));
				activity.showToast(activity.detail.getString("message"));
				// The collect button shows only when the entry is not already collected. The
				// flower and comment buttons always appear after a successful load.
				if (!activity.isCollect)
					activity.findViewById(R.id.log_detail_collect_btn).setVisibility(View.VISIBLE);
				else
					activity.findViewById(R.id.log_detail_collect_btn).setVisibility(View.GONE);
				activity.findViewById(R.id.log_detail_sendflower_btn).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.log_detail_comment_btn).setVisibility(View.VISIBLE);
				break;
			case -1:
				activity.findViewById(R.id.log_detail_collect_btn).setVisibility(View.GONE);
				activity.findViewById(R.id.log_detail_comment_btn).setVisibility(View.GONE);
				activity.showToast("网络连接失败");
				break;
			case 2:
				activity.findViewById(R.id.log_detail_collect_btn).setVisibility(View.GONE);
				activity.findViewById(R.id.log_detail_comment_btn).setVisibility(View.GONE);
				activity.showMessage(msg.obj.toString());
				break;
			case -5:
				activity.showToast("网络连接失败");
				break;
			case 6:
				activity.showToast(msg.obj.toString());
				break;
			case 5:
				MobclickAgent.onEvent(activity, "35");
				activity.flowerCount = (1 + activity.flowerCount);
				activity.updateStats();
				activity.showToast(msg.obj.toString());
				break;
			}
			activity.hideProgress();
		}

	}
}
