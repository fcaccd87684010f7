/*
 * When the user-name field loses focus, usernameIcon shows the close icon if the trimmed name is
 * shorter than 4 characters or contains "@" or "."; "abc" and "ab.cd" fail, "abcd" passes.
 */
package com.galtavik.personal;

import android.view.View;

import com.galtavik.R;

/**
 * 用户名输入控件焦
 * 
 */
final class RegUserNameFocusListener implements View.OnFocusChangeListener {

	final RegActivity activity;

	RegUserNameFocusListener(RegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// 验证用户名
			String username = activity.usernameInput.getText().toString().trim();
			if (username.length() < 4 || username.contains("@") || username.contains(".")) {
				activity.usernameIcon.setImageResource(R.drawable.icon_close);
			} else {
				activity.usernameIcon.setImageResource(R.drawable.icon_choiced);
			}
		}
	}
}
