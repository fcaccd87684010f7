/*
 * On blur, checks the trimmed old password in ModifyPwdActivity and sets its status icon:
 * icon_close under six characters, icon_choiced at six or more.
 */
package com.galtavik.personal;

import android.view.View;

import com.galtavik.R;

/**
 * 旧密码输入框焦点变色处理
 * 
 */
final class ModifyPwdOldLengthFocusListener implements View.OnFocusChangeListener {

	final ModifyPwdActivity activity;

	ModifyPwdOldLengthFocusListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only losing focus triggers the check.
		if (!hasFocus) {
			String oldPwd = activity.oldPwdInput.getText().toString().trim();
			// Trimmed length is used, so "123456" passes but " 12345 " fails.
			if (oldPwd.length() < 6) {
				activity.oldPwdIcon.setImageResource(R.drawable.icon_close);
			} else {
				activity.oldPwdIcon.setImageResource(R.drawable.icon_choiced);
			}
		}
	}
}
