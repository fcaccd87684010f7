/*
 * Posted a second after the list arrives, it scrolls the list screen's scroll container back to
 * its top and redraws the grid adapter.
 */
package com.galtavik.special;

import com.galtavik.R;

final class ScrollTopRunnable implements Runnable {

	final SpecialListHandler listHandler;
	
	ScrollTopRunnable(SpecialListHandler listHandler) {
		this.listHandler = listHandler;
	}
	
	public final void run() {
		
    	this.listHandler.activity.findViewById(R.id.special_scoller).scrollTo(0, 0);
    	this.listHandler.activity.adapter.notifyDataSetChanged();
	}

}
