/*
 * Positive button of showNoNetworkDialog; it opens the system wireless settings, the activity
 * stays open, and the dialog closes through AlertDialog's default button behaviour.
 */
package com.galtavik;

import android.content.DialogInterface;
import android.content.Intent;

final class NetworkSettingsOkListener implements DialogInterface.OnClickListener {
		final BaseActivity activity;

		NetworkSettingsOkListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dlg, int btn) {
			Intent it = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			this.activity.startActivity(it);
		}
	};
