/*
 * Delivers a drawable from ImageSaveThread to the ImageCallback on the Looper thread that created
 * this handler. It adds the URL and Object tag given to loadCachedDrawable.
 */
package com.galtavik.common.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	ImageLoadHandler(ImageCache cache, ImageCallback imageCallback,
			String imageUrl, Object tag) {
		this.cache = cache;
		this.imageCallback = imageCallback;
		this.imageUrl = imageUrl;
		this.tag = tag;
	}

	final ImageCache cache;
	final ImageCallback imageCallback;
	final String imageUrl;
	final Object tag;

	@Override
	public final void handleMessage(Message message) {
		imageCallback.onImageLoaded((Drawable) message.obj, imageUrl, tag);
	}
}
