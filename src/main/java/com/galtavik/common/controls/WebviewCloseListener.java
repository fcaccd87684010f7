/*
 * Click handler that finishes the WebviewDialog it was constructed with.
 */
package com.galtavik.common.controls;

import android.view.View;
import android.view.View.OnClickListener;

final class WebviewCloseListener implements OnClickListener{
	final WebviewDialog dialog;
	WebviewCloseListener(WebviewDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view){
		this.dialog.finish();
	}
}
