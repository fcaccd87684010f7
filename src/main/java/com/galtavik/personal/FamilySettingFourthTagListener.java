/*
 * Stores the clicked option's tag as city_type, then has selectTag highlight that value inside
 * cityLayout; the clicked view must carry a non-null tag.
 */
package com.galtavik.personal;

import android.view.View;

final class FamilySettingFourthTagListener implements
		View.OnClickListener {
	final FamilySettingActivity activity;

	FamilySettingFourthTagListener(FamilySettingActivity familysettingactivity) {
		activity = familysettingactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.city_type = v.getTag().toString();
		FamilySettingActivity.selectTag(activity.cityLayout,
				activity.city_type);
	}
}
