/*
 * Delivers a finished download from ImageDownloadThread to the ImageCallback on the Looper thread
 * that created this handler. It adds the URL and String tag given to loadDrawable, since the
 * message carries only the drawable.
 */
package com.galtavik.common.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageCallbackHandler extends Handler {
	ImageCallbackHandler(ImageCache cache, ImageCallback imageCallback,
			String imageUrl, String tag) {
		this.cache = cache;
		this.imageCallback = imageCallback;
		this.imageUrl = imageUrl;
		this.tag = tag;
	}

	final ImageCache cache;
	final ImageCallback imageCallback;
	final String imageUrl;
	final String tag;

	@Override
	public final void handleMessage(Message message) {
		imageCallback.onImageLoaded((Drawable) message.obj, imageUrl, tag);
	}
}
