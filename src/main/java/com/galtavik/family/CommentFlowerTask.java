package com.galtavik.family;

import com.galtavik.core.MyAppliction;

final class CommentFlowerTask implements Runnable {
	final LogCommentActivity activity;

	final String replyText;

	CommentFlowerTask(LogCommentActivity activity,
			String replyText) {
		this.activity = activity;
		this.replyText = replyText;
	}

	public final void run() {
		MyAppliction.getInstance().execute(
				new CommentFlowerRequestTask(this));
	}
}
