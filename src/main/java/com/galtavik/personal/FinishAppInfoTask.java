/*
 * Runnable that only finishes the given AppInfoActivity when it runs.
 */
package com.galtavik.personal;

final class FinishAppInfoTask implements Runnable {

	final AppInfoActivity activity;

	FinishAppInfoTask(AppInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
