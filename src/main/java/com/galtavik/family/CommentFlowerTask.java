/*
 * Hands the flower request for one blog entry to MyAppliction.execute, passing itself so the
 * request task can read blogId and the activity's handler.
 */
package com.galtavik.family;

import com.galtavik.core.MyAppliction;

final class CommentFlowerTask implements Runnable {
	final LogCommentActivity activity;

	final String blogId;

	CommentFlowerTask(LogCommentActivity activity,
			String blogId) {
		this.activity = activity;
		this.blogId = blogId;
	}

	public final void run() {
		MyAppliction.getInstance().execute(
				new CommentFlowerRequestTask(this));
	}
}
