/*
 * Click handler that finishes the AnquanqiDialogActivity it was constructed with.
 */
package com.galtavik.common.controls;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseListener implements OnClickListener{
	final AnquanqiDialogActivity activity;
	
	CloseListener(AnquanqiDialogActivity activity){
        this.activity = activity;
	}
	
	public final void onClick(View view){
		this.activity.finish();
	}
}
