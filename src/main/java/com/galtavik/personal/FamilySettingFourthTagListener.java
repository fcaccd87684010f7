package com.galtavik.personal;

import android.view.View;

final class FamilySettingFourthTagListener implements
		View.OnClickListener {
	final FamilySettingActivity activity;

	FamilySettingFourthTagListener(FamilySettingActivity familysettingactivity) {
		activity = familysettingactivity;
	}

	@Override
	public final void onClick(View param1View) {
		activity.cityType = param1View.getTag().toString();
		FamilySettingActivity.setTagSelected(activity.cityGroup,
				activity.cityType);
	}
}
