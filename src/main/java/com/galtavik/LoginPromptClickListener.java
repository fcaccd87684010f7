package com.galtavik;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.galtavik.family.LogActivity;
import com.galtavik.personal.LoginActivity;

/**
 * Positive button of the login prompt. It opens LoginActivity with LogActivity's class name under
 * "jumpclass", whichever menu item raised the prompt.
 */
final class LoginPromptClickListener implements DialogInterface.OnClickListener {
	final MenuItemClickListener parentListener;

	LoginPromptClickListener(MenuItemClickListener menuitemclicklistener) {
		parentListener = menuitemclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(parentListener.activity,
				LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("jumpclass", LogActivity.class.getName());
		intent.putExtras(bundle);
		parentListener.activity.startActivity(intent);
	}
}
