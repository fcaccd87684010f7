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
	public final void handleMessage(Message param0Message) {
		if (activity.cancelledByKey)
			return;
		switch (param0Message.what) {
		default:
			break;

		case -1:
			this.activity.showMessage("网络异常，请稍后重试");
			break;

		case 1:
			JsonMap localJsonMap = (JsonMap) param0Message.obj;
			if (this.activity.findViewById(R.id.autologin_img).getTag() != null) {
				SharedPreferences.Editor localEditor2 = activity
						.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
						.edit();
				localEditor2.putString("username", activity.usernameInput
						.getText().toString().trim());
				localEditor2.putString("pwd", activity.passwordInput.getText()
						.toString().trim()).commit();
				localEditor2.putBoolean("remember", true);
				localEditor2.commit();
			} else {
				SharedPreferences.Editor localEditor1 = activity
						.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
						.edit();
				localEditor1.putString("username", activity.usernameInput
						.getText().toString().trim());
				localEditor1.putBoolean("remember", false);
				localEditor1.putString("pwd", "");
				localEditor1.commit();
			}
			SharedPreferences.Editor localEditor = activity.getSharedPreferences(
					"app_account", Context.MODE_PRIVATE).edit();
			localEditor.putString("username", activity.usernameInput.getText()
					.toString().trim());
			localEditor.putString("email", localJsonMap.getString("email"));
			localEditor.putString("emailchk",
					localJsonMap.getString("emailchk"));
			localEditor.putString("userid", localJsonMap.getString("userid"))
					.commit();
			SharedPreferences.Editor localEditor3 = activity.getSharedPreferences(
					"presonal_property", Context.MODE_PRIVATE).edit();
			localEditor3.putString("baby_care",
					localJsonMap.getString("baby_care"));
			localEditor3.putString("famliy_condition",
					localJsonMap.getString("famliy_condition"));
			localEditor3.putString("parent_education",
					localJsonMap.getString("parent_education"));
			localEditor3.putString("city_type",
					localJsonMap.getString("city_type"));
			localEditor3.putString("baby_avatar",
					localJsonMap.getString("baby_avatar"));
			localEditor3.putString("parent_name",
					localJsonMap.getString("parent_name"));
			localEditor3.putString("baby_birth",
					localJsonMap.getString("baby_birth"));
			localEditor3.putString("baby_nickname",
					localJsonMap.getString("baby_nickname"));
			localEditor3.putString("baby_sex",
					localJsonMap.getString("baby_sex"));
			localEditor3.commit();
			MobclickAgent.onEvent(activity, "24");
			activity.setResult(1);
			activity.showToast(localJsonMap.getString("message"));
			activity.handler.postDelayed(new ClassLaunchTask(this), 1000L);
			break;

		case 2:
			activity.showMessage(param0Message.obj.toString());
			break;
		}
		activity.hideProgress();
	}
}
