/*
 * Finishes the settings activity reached through its handler; BabySettingHandler posts this 1500
 * ms after a successful save.
 */
package com.galtavik.personal;

final class BabySettingFinishRunnable implements Runnable {
	final BabySettingHandler handler;

	BabySettingFinishRunnable(BabySettingHandler babysettinghandler) {
		handler = babysettinghandler;
	}

	@Override
	public final void run() {
		handler.activity.finish();
	}
}
