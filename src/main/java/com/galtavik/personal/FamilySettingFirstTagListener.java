/*
 * Records the tapped view's tag as baby_care, then has selectTag mark the matching option in
 * babyCareLayout; a view without a tag throws NullPointerException.
 */
package com.galtavik.personal;

import android.view.View;

final class FamilySettingFirstTagListener implements View.OnClickListener {
	final FamilySettingActivity activity;

	FamilySettingFirstTagListener(FamilySettingActivity familysettingactivity) {
		activity = familysettingactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.baby_care = v.getTag().toString();
		FamilySettingActivity.selectTag(activity.babyCareLayout,
				activity.baby_care);
	}
}
