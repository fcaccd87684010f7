/*
 * When the confirmation field loses focus, sets confirmPwdIcon to the close icon if the trimmed
 * text is shorter than 6 characters, else to the chosen icon; e.g. "12345 " trims to 5 characters
 * and gets the close icon.
 */
package com.galtavik.personal;

import android.view.View;

import com.galtavik.R;

/**
 * 新密码确认输入框焦点变色处理
 * 
 */
final class ModifyPwdConfirmLengthFocusListener implements View.OnFocusChangeListener {

	final ModifyPwdActivity activity;

	ModifyPwdConfirmLengthFocusListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String confirmPwd = activity.confirmPwdInput.getText().toString().trim();

			if (confirmPwd.length() < 6) {
				activity.confirmPwdIcon.setImageResource(R.drawable.icon_close);
			} else {
				activity.confirmPwdIcon.setImageResource(R.drawable.icon_choiced);
			}
		}
	}
}
