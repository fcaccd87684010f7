/*
 * Does no network work itself and returns immediately; the queued insert task receives this object
 * and reads activity and photoId from it.
 */
package com.galtavik.family;

import com.galtavik.core.MyAppliction;

/**
 * Only queues a PicDetailFlowerInsertTask on the app executor, which sends a flower for photoId.
 */
final class PicDetailFlowerTask implements Runnable {

	final PicDetailActivity activity;
	final String photoId;
	
	PicDetailFlowerTask(PicDetailActivity activity, String photoId){
		this.activity = activity;
		this.photoId = photoId;
	}
	
	@Override
	public final void run() {
		MyAppliction.getInstance().execute(new PicDetailFlowerInsertTask(this));
	}
}
