/*
 * Key listener on the progress dialog that records a Back press in cancelledByKey. Returning false
 * leaves the key unconsumed, so Back still gets default dialog handling.
 */
package com.galtavik;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
		final BaseActivity activity;

		DialogKeyListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public final boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.activity.cancelledByKey = true;

			}
			return false;
		}
	};
