/*
 * Closes the unsupported-year alert shown by LunarBoneWeightClickListener when its button is
 * pressed.
 */
package com.galtavik.tips;

import android.content.DialogInterface;

final class DismissAlertClickListener implements DialogInterface.OnClickListener  {

	final LunarBoneWeightClickListener parent;
	
	DismissAlertClickListener(LunarBoneWeightClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
