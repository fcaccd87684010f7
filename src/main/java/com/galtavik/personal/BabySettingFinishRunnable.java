package com.galtavik.personal;

final class BabySettingFinishRunnable implements Runnable {
	final BabySettingHandler handler;

	BabySettingFinishRunnable(BabySettingHandler plansettinghandler) {
		handler = plansettinghandler;
	}

	@Override
	public final void run() {
		handler.activity.finish();
	}
}
