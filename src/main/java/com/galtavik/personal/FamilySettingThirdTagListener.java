/*
 * Saves the clicked view's tag as parent_education and calls selectTag so educationLayout marks
 * that option; a view without a tag throws NullPointerException.
 */
package com.galtavik.personal;

import android.view.View;

final class FamilySettingThirdTagListener implements
		View.OnClickListener {
	final FamilySettingActivity activity;

	FamilySettingThirdTagListener(FamilySettingActivity familysettingactivity) {
		activity = familysettingactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.parent_education = v.getTag().toString();
		FamilySettingActivity.selectTag(activity.educationLayout,
				activity.parent_education);
	}
}
