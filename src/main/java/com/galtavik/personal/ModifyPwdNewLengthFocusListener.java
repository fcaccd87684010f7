/*
 * On blur, checks the trimmed new password in ModifyPwdActivity and sets its status icon:
 * icon_close when it is shorter than six characters, icon_choiced otherwise.
 */
package com.galtavik.personal;

import android.view.View;

import com.galtavik.R;

/**
 * 新密码输入框焦点变色处理
 * 
 */
final class ModifyPwdNewLengthFocusListener implements View.OnFocusChangeListener {

	final ModifyPwdActivity activity;

	ModifyPwdNewLengthFocusListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus does nothing, so the icon keeps its last result while the user types.
		if (!hasFocus) {
			String newPwd = activity.newPwdInput.getText().toString().trim();

			// Length is checked after trimming, so " abc12 " counts as 5 and gets the close icon.
			if (newPwd.length() < 6) {
				activity.newPwdIcon.setImageResource(R.drawable.icon_close);
			} else {
				activity.newPwdIcon.setImageResource(R.drawable.icon_choiced);
			}
		}
	}
}
