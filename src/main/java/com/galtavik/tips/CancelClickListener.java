/*
 * Closes its dialog when pressed; ShowListClickListener uses it as the cancel button of the
 * birth-time list.
 */
package com.galtavik.tips;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final ShowListClickListener parent;

	CancelClickListener(ShowListClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
