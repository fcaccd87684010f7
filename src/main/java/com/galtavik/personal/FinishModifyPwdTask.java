/*
 * Finishes the handler's activity when run; ModifyPwdHandler posts it 1500 ms after a successful
 * change.
 */
package com.galtavik.personal;

final class FinishModifyPwdTask implements Runnable {

	final ModifyPwdHandler handler;

	FinishModifyPwdTask(ModifyPwdHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.finish();
	}
}
