/*
 * Timer task that, when it fires, clears MenuActivity's static backPressed and exitScheduled flags
 * together.
 */
package com.galtavik;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
	final MenuActivity activity;

	ResetFlagTask(MenuActivity menuActivity) {
		activity = menuActivity;
	}

	public final void run() {
		MenuActivity.backPressed = false;
		MenuActivity.exitScheduled = false;
	}
}
