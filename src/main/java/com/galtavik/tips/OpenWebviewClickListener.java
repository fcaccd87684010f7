/*
 * Opens WebviewDialog with a "path" extra naming a fixed HTML page bundled in the app's assets, in
 * the asset URL form.
 */
package com.galtavik.tips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavik.common.controls.WebviewDialog;

final class OpenWebviewClickListener implements View.OnClickListener {
	
	final ToolsActivity activity;
	
	OpenWebviewClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, WebviewDialog.class);
		Bundle b = new Bundle();
		b.putString("path", "file:///android_asset/tools_trtz_xgzs.html");
		intent.putExtras(b);
		activity.startActivity(intent);
	}

}
