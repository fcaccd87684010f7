/*
 * Opens WebviewDialog on an HTML page bundled in the app's assets, passing the page's file URL in
 * a Bundle under the key "path". ToolsActivity binds it to the date-search button of the gender
 * panel.
 */
package com.galtavik.tips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavik.common.controls.WebviewDialog;

final class QinggongbiaoOpenListener implements View.OnClickListener {
	final ToolsActivity activity;
	QinggongbiaoOpenListener(ToolsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, WebviewDialog.class);
		Bundle bundle = new Bundle();
		bundle.putString("path", "file:///android_asset/tools_snsv_qinggongbiao.html");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	
	
}
