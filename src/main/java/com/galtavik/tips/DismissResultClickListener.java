/*
 * Closes the no-result alert shown by LunarBoneWeightClickListener when its button is pressed.
 */
package com.galtavik.tips;

import android.content.DialogInterface;

final class DismissResultClickListener implements DialogInterface.OnClickListener  {

	final LunarBoneWeightClickListener parent;
	
	DismissResultClickListener(LunarBoneWeightClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
