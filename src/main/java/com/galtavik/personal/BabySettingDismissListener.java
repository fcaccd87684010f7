/*
 * Dialog button listener whose only effect is to dismiss the dialog that was clicked, whichever
 * button was pressed.
 */
package com.galtavik.personal;

import android.content.DialogInterface;

final class BabySettingDismissListener implements DialogInterface.OnClickListener {
	final BabySettingActivity activity;

	BabySettingDismissListener(BabySettingActivity babysettingactivity) {
		activity = babysettingactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
