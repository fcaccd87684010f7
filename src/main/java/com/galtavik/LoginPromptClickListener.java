package com.galtavik;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.galtavik.personal.LoginActivity;

/**
 * Positive button of the login prompt. It opens LoginActivity with the class name of the menu item
 * that raised the prompt under "jumpclass".
 */
final class LoginPromptClickListener implements DialogInterface.OnClickListener {
	final MenuItemClickListener parentListener;
	final String jumpClass;

	LoginPromptClickListener(MenuItemClickListener itemListener, String className) {
		parentListener = itemListener;
		jumpClass = className;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(parentListener.activity,
				LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("jumpclass", jumpClass);
		intent.putExtras(bundle);
		parentListener.activity.startActivity(intent);
	}
}
