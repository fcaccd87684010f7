package com.galtavik.personal;

import android.view.View;

final class FamilySettingSecondTagListener implements
		View.OnClickListener {
	final FamilySettingActivity activity;

	FamilySettingSecondTagListener(FamilySettingActivity familysettingactivity) {
		activity = familysettingactivity;
	}

	@Override
	public final void onClick(View param1View) {
		activity.familyCondition = param1View.getTag().toString();
		FamilySettingActivity.setTagSelected(activity.economyGroup,
				activity.familyCondition);
	}
}
