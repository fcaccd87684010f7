/*
 * When the parent-name field loses focus, sets parentNameIcon to the close icon if the trimmed
 * text is empty and to the chosen icon otherwise, so a name of only spaces counts as empty.
 */
package com.galtavik.personal;

import android.view.View;

import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;

/**
 * 家长名称输入框焦点变色处理
 * 
 */
final class ModifyPwdEmptyFocusListener implements View.OnFocusChangeListener {

	final ModifyPwdActivity activity;

	ModifyPwdEmptyFocusListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String parentName = activity.parentNameInput.getText().toString().trim();
			if (StringUtils.isEmpty(parentName)) {
				activity.parentNameIcon.setImageResource(R.drawable.icon_close);
			} else {
				activity.parentNameIcon.setImageResource(R.drawable.icon_choiced);
			}
		}
	}
}
