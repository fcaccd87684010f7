/*
 * Hands the detail screen's flower request for one blog entry to MyAppliction.execute, passing
 * itself as the parent the request task reads.
 */
package com.galtavik.family;

import com.galtavik.core.MyAppliction;

final class DetailFlowerTask implements Runnable {
	final LogDetailActivity activity;

	final String blogId;

	DetailFlowerTask(LogDetailActivity activity, String blogId) {
		this.activity = activity;
		this.blogId = blogId;
	}

	public final void run() {
		MyAppliction.getInstance().execute(
				new DetailFlowerRequestTask(this));
	}
}
