/*
 * Handles taps on menu list items whose data is a HashMap naming a target class under "class".
 * When "isnet" is present it checks the network, and if offline it shows the no-network dialog and
 * stops. When "islogin" is present and no user is logged in, it shows a login prompt whose confirm
 * button passes the class name on through LoginPromptClickListener. Only when both checks pass
 * does it resolve the class by name and start it from the owning MenuActivity.
 */
package com.galtavik;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.utils.ApiClient;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuActivity activity;

	MenuItemClickListener(MenuActivity menuActivity) {
		activity = menuActivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		HashMap item = (HashMap) parent.getItemAtPosition(position);
		String className = item.get("class").toString();
		boolean needsNetwork;
		boolean needsLogin;
		// Presence alone counts here and for "islogin": any non-null value, even "0", sets the
		// flag.
		if (item.get("isnet") != null)
			needsNetwork = true;
		else
			needsNetwork = false;
		if (item.get("islogin") != null)
			needsLogin = true;
		else
			needsLogin = false;
		if (needsNetwork) {
			ApiClient.getInstance();
			if (!ApiClient.isNetworkAvailable(activity)) {
				activity.showNoNetworkDialog();
				return;
			}
		}
		if (needsLogin && !MyAppliction.getInstance().isLoggedIn()) {
			(new AlertDialog.Builder(activity))
					.setTitle("\u63D0\u793A")
					.setMessage(
							"\u60A8\u9700\u8981\u767B\u5F55\u624D\u80FD\u4E0E\u5BB6\u957F\u4EEC\u4E92\u52A8\uff0C\u8BF7\u70B9\u786E\u5B9A\u6309\u94AE\u8FDB\u884C\u6CE8\u518C\u6216\u767B\u5F55\u3002")
					.setPositiveButton("\u786E\u5B9A",
							new LoginPromptClickListener(this, className))
					.setNegativeButton("\u53D6\u6D88", null).show();
			return;
		}
		Class target = null;
		// An unknown class name prints a stack trace and leaves target null, so nothing is
		// started.
		try {
			target = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (target != null) {
			Intent intent = new Intent(activity, target);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
		}
	}
}
