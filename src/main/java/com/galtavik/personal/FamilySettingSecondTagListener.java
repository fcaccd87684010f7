/*
 * Saves the clicked view's tag as famliy_condition and calls selectTag so conditionLayout shows
 * that value as chosen; the view's tag must not be null.
 */
package com.galtavik.personal;

import android.view.View;

final class FamilySettingSecondTagListener implements
		View.OnClickListener {
	final FamilySettingActivity activity;

	FamilySettingSecondTagListener(FamilySettingActivity familysettingactivity) {
		activity = familysettingactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.famliy_condition = v.getTag().toString();
		FamilySettingActivity.selectTag(activity.conditionLayout,
				activity.famliy_condition);
	}
}
