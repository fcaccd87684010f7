/*
 * Dialog button listener that dismisses its dialog; BaseActivity.showMessage uses it for the
 * single acknowledgement button.
 */
package com.galtavik;

import android.content.DialogInterface;

final class AcknowledgeClickListener implements DialogInterface.OnClickListener {
		final BaseActivity activity;

		AcknowledgeClickListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
