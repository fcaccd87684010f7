/*
 * Positive button of the no-network exit dialog; it opens the system wireless settings screen, and
 * the dialog closes through AlertDialog's default button behaviour.
 */
package com.galtavik;

import android.content.DialogInterface;
import android.content.Intent;

final class NetworkSettingsClickListener implements DialogInterface.OnClickListener {
		final BaseActivity activity;

		NetworkSettingsClickListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dlg, int btn) {
			Intent it = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			this.activity.startActivity(it);
		}
	};
