/*
 * Applies the results of the comment screen's background requests: comment loading (1, 2, -1),
 * reply posting (3, 4, -2) and flower sending (5, 6, -5). Successful posts are not refetched.
 * Instead a local entry is built from saved preferences, appended to activity.comments, and the
 * whole list is redrawn through displayComments. Every handled message ends with onRequestFinished
 * and hideProgress.
 */
package com.galtavik.family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.AppConfig;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

final class CommentHandler extends Handler {
	final LogCommentActivity activity;

	CommentHandler(LogCommentActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Messages that arrive after a key cancel, or while no request is marked as posting, are
		// dropped whole, including the closing onRequestFinished and hideProgress calls.
		if (!activity.cancelledByKey && activity.posting) {
			TextView flowerCountView;
			SharedPreferences prefs;
			String avatar;
			String cachedAvatarPath;
			String commentText;
			JsonMap newCommentMap;

			switch (msg.what) {
			case 1:
				JsonMap resultListMap = (JsonMap) msg.obj;
				// The server's "list" replaces any comments already held. A missing list becomes
				// empty, so the later appends in cases 3 and 5 never meet null.
				activity.comments = (ArrayList) resultListMap
						.get("list");
				if (activity.comments == null)
					activity.comments = new ArrayList();
				activity.displayComments(activity.comments);
				// arg1 is the flower total that LoadCommentsTask read from the same response; it
				// seeds the counter that case 5 increments.
				activity.flowerCount = msg.arg1;
				flowerCountView = (TextView) activity.findViewById(R.id.log_comment_title_folwercount_tv);
				flowerCountView.setText(String.valueOf(activity.flowerCount) + "朵");
				break;
			case 2:
				activity.showToast(msg.obj.toString());
				break;
			case 3:
				MobclickAgent.onEvent(activity, "35");
				prefs = activity.getSharedPreferences(
						"presonal_property", Context.MODE_PRIVATE);
				// The avatar falls back to "baby_avatar", then to an empty string, when "avatar"
				// is not stored.
				avatar = prefs.getString(
						"avatar",
						prefs.getString(
								"baby_avatar", ""));
				cachedAvatarPath = AppConfig.imageDir
						+ FileUtils.sanitizeFileName(avatar);
				// Prefer the locally cached avatar when it exists
				if (!new File(cachedAvatarPath).exists()) {
					avatar = prefs.getString(
							"avatar",
							prefs.getString(
									"baby_avatar", ""));
				} else {
					avatar = "file://" + cachedAvatarPath;
				}
				// The reply text is read back from the input box, so the box must still hold it
				// when this message arrives.
				commentText = ((EditText) activity.findViewById(R.id.log_comment_content_edt))
						.getText().toString().trim();
				if (activity.comments == null)
					activity.comments = new ArrayList();
				newCommentMap = new JsonMap();
				newCommentMap.put("avatar", avatar);
				newCommentMap.put(
						"uname",
						activity.getSharedPreferences(
								"app_account", Context.MODE_PRIVATE)
								.getString("username", ""));
				newCommentMap.put("message", commentText);
				// The timestamp is the device's local time at the moment the message is handled.
				newCommentMap.put("dateline", new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
						.getTime()));
				activity.comments.add(newCommentMap);
				activity.displayComments(activity.comments);
				((EditText) activity.findViewById(R.id.log_comment_content_edt)).getText()
						.clear();
				// The input panel is hidden and the box cleared only on success; with code 4 the
				// typed text stays in place.
				activity.findViewById(R.id.log_comment_input_rl).setVisibility(View.GONE);
				activity.showToast(msg.obj.toString());
				break;
			case -5:
				activity.showToast("网络连接失败");
				break;
			case -1:
			case -2:
				activity.showToast("网络连接失败");
				break;
			case 4:
				activity.showToast(msg.obj.toString());
				break;
			case 6:
				activity.showToast(msg.obj.toString());
				break;
			case 5:

				prefs = activity.getSharedPreferences(
						"presonal_property", Context.MODE_PRIVATE);
				avatar = prefs.getString(
						"avatar",
						prefs.getString(
								"baby_avatar", ""));
				cachedAvatarPath = AppConfig.imageDir
						+ FileUtils.sanitizeFileName(avatar);
				if (!new File(cachedAvatarPath).exists()) {
					avatar = prefs.getString(
							"avatar",
							prefs.getString(
									"baby_avatar", ""));
				} else {
					avatar = "file://" + cachedAvatarPath;
				}
				MobclickAgent.onEvent(activity, "35");
				newCommentMap = new JsonMap();
				newCommentMap.put("avatar", avatar);
				newCommentMap.put(
						"uname",
						activity.getSharedPreferences(
								"app_account", Context.MODE_PRIVATE)
								.getString("username", ""));
				// The local entry's message is fixed HTML markup that references an image bundled
				// in the app's assets.
				newCommentMap
						.put("message",
								"给您献上一朵鲜<img src=\"file:///android_asset/xianhua.gif\" height='20'>花！");
				newCommentMap.put("dateline", new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
						.getTime()));
				if (activity.comments == null)
					activity.comments = new ArrayList();
				activity.comments.add(newCommentMap);
				activity.displayComments(activity.comments);
				activity.findViewById(R.id.log_comment_input_rl).setVisibility(View.GONE);
				// The count is raised by one locally rather than refetched, e.g. 7 becomes 8 and
				// is shown as "8朵".
				activity.flowerCount = (1 + activity.flowerCount);
				flowerCountView = (TextView) activity.findViewById(R.id.log_comment_title_folwercount_tv);
				flowerCountView.setText(String.valueOf(activity.flowerCount) + "朵");
				activity.showToast(msg.obj.toString());
			default:
				break;
			}
			activity.onRequestFinished();
			activity.hideProgress();
		}
	}
}
