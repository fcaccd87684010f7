/*
 * Applies a registration result on the handler's thread, using the shared codes -1 for a network
 * error, 1 for success and 2 for server error text. On success it stores the account, starts the
 * profile upload and closes the screen after 1500 ms.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.umeng.analytics.MobclickAgent;

final class RegisterHandler extends Handler {
	final RegActivity activity;

	RegisterHandler(RegActivity regactivity) {
		activity = regactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.cancelledByKey)
			return;
		switch (msg.what) {
		default:
			break;

		case -1:
			this.activity.showMessage("网络异常，请稍后重试");
			break;

		case 1:
			JsonMap data = (JsonMap) msg.obj;
			// A null JsonMap under code 1 shows a registration-failure toast and stores nothing.
			if (data == null) {
				this.activity.showToast("注册失败");
			} else {
				MobclickAgent.onEvent(activity, "23");
				// The user id is taken from the reply's baby_userid key, while username and email
				// come from the trimmed input fields; all three are written in one commit.
				SharedPreferences prefs = activity.getSharedPreferences("app_account", Context.MODE_PRIVATE);
				prefs.edit()
						.putString("userid", data.getString("baby_userid"))
						.putString("username", this.activity.usernameInput.getText()
											.toString().trim())
						.putString("email", this.activity.emailInput.getText()
											.toString().trim()).commit();
				this.activity.setResult(1);
				this.activity.showToast(data.getString("message"));
				// uploadProfile gets the same baby_userid that was just stored in app_account.
				RegActivity.uploadProfile(this.activity, data.getString("baby_userid"));
				this.activity.handler.postDelayed(
						new FinishRegisterRunnable(this), 1500L);
			}
			break;

		case 2:
			activity.showMessage(msg.obj.toString());
			break;
		}
		activity.hideProgress();
	}

}
