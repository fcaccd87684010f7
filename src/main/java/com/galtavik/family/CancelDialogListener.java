/*
 * Dismisses the dialog whichever button is pressed; which is not consulted.
 */
package com.galtavik.family;

import android.content.DialogInterface;

/**
 * 取消
 * 
 */
final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final LogActivity activity;

	CancelDialogListener(LogActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
