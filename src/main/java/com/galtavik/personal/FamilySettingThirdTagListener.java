package com.galtavik.personal;

import android.view.View;

final class FamilySettingThirdTagListener implements
		View.OnClickListener {
	final FamilySettingActivity activity;

	FamilySettingThirdTagListener(FamilySettingActivity familysettingactivity) {
		activity = familysettingactivity;
	}

	@Override
	public final void onClick(View param1View) {
		activity.parent_education = param1View.getTag().toString();
		FamilySettingActivity.selectTag(activity.educationLayout,
				activity.parent_education);
	}
}
