package com.galtavik.family;

import com.galtavik.R;

/**
 * Replays a click on particulars (the latest-photos tab) through the activity's own onClick.
 */
final class BabyshowDelayedClick implements Runnable {
	final BabyshowHandler handler;
	
	BabyshowDelayedClick(BabyshowHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		handler.activity.onClick(
				handler.activity.findViewById(R.id.particulars));
	}
}
