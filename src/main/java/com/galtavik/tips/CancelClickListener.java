package com.galtavik.tips;

import android.content.DialogInterface;

/**
 * Closes the time list and leaves birthTime unchanged.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final ShowListClickListener parent;

	CancelClickListener(ShowListClickListener p) {
		this.parent = p;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int intValue) {
		dialog.dismiss();
	}

}
