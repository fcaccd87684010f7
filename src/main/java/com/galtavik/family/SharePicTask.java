package com.galtavik.family;

import com.galtavik.core.MyAppliction;

/**
 * Only queues a PicDetailFlowerInsertTask on the app executor, which sends a flower for replyId.
 */
final class SharePicTask implements Runnable {

	final PicDetailActivity activity;
	final String replyId;
	
	SharePicTask(PicDetailActivity activity, String replyId){
		this.activity = activity;
		this.replyId = replyId;
	}
	
	@Override
	public final void run() {
		MyAppliction.getInstance().execute(new PicDetailFlowerInsertTask(this));
	}
}
