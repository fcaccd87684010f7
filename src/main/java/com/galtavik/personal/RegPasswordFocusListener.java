/*
 * When the password field loses focus, passwordIcon turns to the close icon for trimmed text under
 * 6 characters, the same minimum RegActivity enforces on submit.
 */
package com.galtavik.personal;

import android.view.View;

import com.galtavik.R;

/**
 * 密码输入框焦点变色处理
 * 
 */
final class RegPasswordFocusListener implements View.OnFocusChangeListener {

	final RegActivity activity;

	RegPasswordFocusListener(RegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String password = activity.passwordInput.getText().toString().trim();

			if (password.length() < 6) {
				activity.passwordIcon.setImageResource(R.drawable.icon_close);
			} else {
				activity.passwordIcon.setImageResource(R.drawable.icon_choiced);
			}
		}
	}
}
