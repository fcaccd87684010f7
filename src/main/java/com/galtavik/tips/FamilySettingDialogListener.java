/*
 * Opens the family settings screen when the dialog button is pressed, marked as not the first run,
 * and starts it for a result that goes back to the given SMSActivity.
 */
package com.galtavik.tips;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.galtavik.personal.FamilySettingActivity;

final class FamilySettingDialogListener implements DialogInterface.OnClickListener {

	FamilySettingDialogListener(SMSActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, FamilySettingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirst", false);
		intent.putExtras(bundle);
		// Request code 1 sends the outcome to this SMSActivity's onActivityResult.
		activity.startActivityForResult(intent, 1);
	}
		
	final SMSActivity activity;

}
