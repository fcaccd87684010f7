/*
 * Returns at once on the calling thread; the insert task is given this object, so it reads
 * activity and photoId through it.
 */
package com.galtavik.family;

import com.galtavik.core.MyAppliction;

/**
 * Only queues a PicCommentFlowerInsertTask on the app executor, which sends a flower for photoId.
 */
final class PicCommentFlowerTask implements Runnable {

	final PicCommentActivity activity;
	final String photoId;
	
	PicCommentFlowerTask(PicCommentActivity activity, String photoId){
		this.activity = activity;
		this.photoId = photoId;
	}
	
	@Override
	final public void run() {
		MyAppliction.getInstance().execute(new PicCommentFlowerInsertTask(this));
	}
}
