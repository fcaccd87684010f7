/*
 * When the email field in RegActivity loses focus, the trimmed text is matched against an address
 * pattern, and the field's icon shows icon_choiced on a match or icon_close otherwise.
 */
package com.galtavik.personal;

import android.view.View;

import com.galtavik.R;

import java.util.regex.Pattern;

/**
 * 电邮地输入框焦点变色处理
 * 
 */
final class RegEmailFocusListener implements View.OnFocusChangeListener {

	final RegActivity activity;

	RegEmailFocusListener(RegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			Pattern pattern = Pattern.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$");
			if (!pattern.matcher(activity.emailInput.getText().toString().trim()).matches()) {
				activity.emailIcon.setImageResource(R.drawable.icon_close);
			} else {
				activity.emailIcon.setImageResource(R.drawable.icon_choiced);
			}
		}
	}
}
