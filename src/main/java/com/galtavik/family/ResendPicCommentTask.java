package com.galtavik.family;

import com.galtavik.core.MyAppliction;

/**
 * Only queues a PicCommentFlowerInsertTask on the app executor, which sends a flower for replyId.
 */
final class ResendPicCommentTask implements Runnable {

	final PicCommentActivity activity;
	final String replyId;
	
	ResendPicCommentTask(PicCommentActivity activity, String replyId){
		this.activity = activity;
		this.replyId = replyId;
	}
	
	@Override
	final public void run() {
		MyAppliction.getInstance().execute(new PicCommentFlowerInsertTask(this));
	}
}
