/*
 * Dialog button listener that only dismisses the dialog; BaseActivity uses it for the update
 * prompt's cancel button.
 */
package com.galtavik;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
		final BaseActivity activity;

		final public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		DismissClickListener(BaseActivity activity) {
			this.activity = activity;
		}
	};
