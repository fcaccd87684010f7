/*
 * Finishes the family settings activity held by its handler; FamilySettingHandler posts this 1500
 * ms after a successful save.
 */
package com.galtavik.personal;

final class FamilySettingFinishRunnable implements Runnable {
	final FamilySettingHandler handler;

	FamilySettingFinishRunnable(FamilySettingHandler familysettinghandler) {
		handler = familysettinghandler;
	}

	@Override
	public final void run() {
		handler.activity.finish();
	}
}
