/*
 * Applies a login result on the handler's thread, using codes -1 for a network error, 1 for
 * success with a JsonMap and 2 for server error text. On success it stores credentials and profile
 * fields across three preference files and records an analytics event. It then sets result code 1,
 * toasts the server message and posts ClassLaunchTask to run one second later.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;
import com.umeng.analytics.MobclickAgent;

final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity loginactivity) {
		activity = loginactivity;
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
			// A non-null tag on autologin_img means the remember option is on. In that case
			// username, password and remember true are saved; otherwise the password is blanked
			// and remember is stored as false.
			if (this.activity.findViewById(R.id.autologin_img).getTag() != null) {
				SharedPreferences.Editor settingEditor = activity
						.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
						.edit();
				// Values come from the input fields as they are when the reply arrives, trimmed,
				// not from the parameters that were sent.
				settingEditor.putString("username", activity.usernameInput
						.getText().toString().trim());
				settingEditor.putString("pwd", activity.passwordInput.getText()
						.toString().trim()).commit();
				settingEditor.putBoolean("remember", true);
				settingEditor.commit();
			} else {
				SharedPreferences.Editor settingEditor = activity
						.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
						.edit();
				settingEditor.putString("username", activity.usernameInput
						.getText().toString().trim());
				settingEditor.putBoolean("remember", false);
				settingEditor.putString("pwd", "");
				settingEditor.commit();
			}
			// app_account receives the trimmed username plus email, emailchk and userid, each
			// copied straight from the reply.
			SharedPreferences.Editor accountEditor = activity.getSharedPreferences(
					"app_account", Context.MODE_PRIVATE).edit();
			accountEditor.putString("username", activity.usernameInput.getText()
					.toString().trim());
			accountEditor.putString("email", data.getString("email"));
			accountEditor.putString("emailchk",
					data.getString("emailchk"));
			accountEditor.putString("userid", data.getString("userid"))
					.commit();
			// The file name presonal_property and keys such as famliy_condition are plain strings;
			// any code reading these values must use exactly the same spelling.
			SharedPreferences.Editor profileEditor = activity.getSharedPreferences(
					"presonal_property", Context.MODE_PRIVATE).edit();
			profileEditor.putString("baby_care",
					data.getString("baby_care"));
			profileEditor.putString("famliy_condition",
					data.getString("famliy_condition"));
			profileEditor.putString("parent_education",
					data.getString("parent_education"));
			profileEditor.putString("city_type",
					data.getString("city_type"));
			profileEditor.putString("baby_avatar",
					data.getString("baby_avatar"));
			profileEditor.putString("parent_name",
					data.getString("parent_name"));
			profileEditor.putString("baby_birth",
					data.getString("baby_birth"));
			profileEditor.putString("baby_nickname",
					data.getString("baby_nickname"));
			profileEditor.putString("baby_sex",
					data.getString("baby_sex"));
			profileEditor.commit();
			MobclickAgent.onEvent(activity, "24");
			activity.setResult(1);
			activity.showToast(data.getString("message"));
			// ClassLaunchTask runs 1000 ms after the success toast is posted.
			activity.handler.postDelayed(new ClassLaunchTask(this), 1000L);
			break;

		case 2:
			activity.showMessage(msg.obj.toString());
			break;
		}
		activity.hideProgress();
	}
}
