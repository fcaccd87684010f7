/*
 * Dialog button listener whose click just dismisses the dialog that raised it and leaves the
 * activity untouched.
 */
package com.galtavik.family;

import android.content.DialogInterface;

final class BabyshowDismissListener implements DialogInterface.OnClickListener{

		final BabyshowActivity activity;
		
		BabyshowDismissListener(BabyshowActivity activity){
			this.activity = activity;
		}
		
		@Override
		final public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
