/*
 * Confirm button of the update prompt: it dismisses the dialog and starts UpdateApkService, with
 * the app name as title and the download link as url_apk in the intent extras.
 * BaseActivity.onResume builds it only after URLUtil has accepted the url, so the service gets a
 * link that passed that check.
 */
package com.galtavik;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.galtavik.common.utils.UpdateApkService;

final class UpdateClickListener implements DialogInterface.OnClickListener {
		final BaseActivity activity;
		final String title;
		final String url;

		final public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Intent i = new Intent(activity, UpdateApkService.class);
			Bundle b = new Bundle();
			b.putString("title", title);
			b.putString("url_apk", url);
			i.putExtras(b);
			activity.startService(i);
		}

		UpdateClickListener(BaseActivity activity, String title, String url) {
			this.activity = activity;
			this.title = title;
			this.url = url;
		}
	};
