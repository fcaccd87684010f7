package com.galtavik.common.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageCallbackHandler extends Handler {
	ImageCallbackHandler(ImageCache cache, ImageCallback imageCallback,
			String imageUrl, String obj) {
		this.cache = cache;
		this.imageCallback = imageCallback;
		this.imageUrl = imageUrl;
		this.obj = obj;
	}

	final ImageCache cache;
	final ImageCallback imageCallback;
	final String imageUrl;
	final String obj;

	@Override
	public final void handleMessage(Message message) {
		imageCallback.onImageLoaded((Drawable) message.obj, imageUrl, obj);
	}
}
