/*
 * When the confirmation field loses focus, confirmIcon shows the chosen icon only if the trimmed
 * confirmation has at least 6 characters and equals the trimmed password; e.g. "abc123" against
 * "abc124" gets the close icon.
 */
package com.galtavik.personal;

import android.view.View;

import com.galtavik.R;

/**
 * 新密码确认输入框焦点变色处理
 * 
 */
final class RegConfirmPwdFocusListener implements View.OnFocusChangeListener {

	final RegActivity activity;

	RegConfirmPwdFocusListener(RegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// 验证密码是否相同
			String userPasswd = activity.passwordInput.getText().toString().trim();
			String confirmPwd = activity.confirmPwdInput.getText().toString().trim();

			if (confirmPwd.length() < 6 || !confirmPwd.equals(userPasswd)) {
				activity.confirmIcon.setImageResource(R.drawable.icon_close);
			} else {
				activity.confirmIcon.setImageResource(R.drawable.icon_choiced);
			}
		}
	}
}
