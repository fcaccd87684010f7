package com.galtavik.family;

import com.galtavik.R;

/**
 * Replays a click on bottom_bar1 (the latest-blogs tab) through the activity's own onClick.
 */
final class LogDelayedClick implements Runnable {
	final LogHandler handler;
	
	LogDelayedClick(LogHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		handler.activity.onClick(
				handler.activity.findViewById(R.id.bottom_bar1));
	}
}
