/*
 * Turns the results of a password change into screen updates. On what 1 it copies the submitted
 * email and parent name into shared preferences. When "remember" is on, it also stores the new
 * password. It then sets result 1, shows the server message and finishes the activity 1500 ms
 * later. On what 2 it shows the server text, and on -1 a network error.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;

/**
 * 消息处理
 * 
 */
final class ModifyPwdHandler extends Handler {

	final ModifyPwdActivity activity;

	ModifyPwdHandler(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once cancelledByKey is set every message is ignored, including the hideProgress call at
		// the end.
		if (!activity.cancelledByKey) {
			switch (msg.what) {
			case 1:
				JsonMap jsonMap = (JsonMap) msg.obj;
				if (null == jsonMap) {
					activity.showToast("资料修改失败");
					break;
				}

				// 修改到应用
				SharedPreferences.Editor editor = activity.getSharedPreferences("app_account", Context.MODE_PRIVATE).edit();
				editor.putString("email", ((EditText) activity.findViewById(R.id.user_email_input)).getText().toString().trim());
				editor.commit();

				editor = activity.getSharedPreferences("presonal_property", Context.MODE_PRIVATE).edit();
				editor.putString("parent_name", ((EditText) activity.findViewById(R.id.grand_parent_nickname_input)).getText().toString().trim());
				editor.commit();

				SharedPreferences pref = activity.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
				// The stored password is only replaced when the user chose to remember it and
				// typed a non-empty new one; an empty field keeps the stored password.
				if (pref.getBoolean("remember", false) && activity.newPwdInput.getText().toString().trim().length() > 0) {
					editor = pref.edit();
					editor.putString("pwd", ((EditText) activity.findViewById(R.id.new_password_input)).getText().toString().trim());
					editor.commit();
				}

				activity.setResult(1);
				activity.showToast(jsonMap.getString("message"));
				activity.handler.postDelayed(new FinishModifyPwdTask(this), 1500);
				break;
			case 2:
				activity.showMessage(msg.obj.toString());
				break;
			case -1:
				activity.showMessage("网络异常，请稍后重试");
				break;
			}
			activity.hideProgress();
		}
	}
}
