package com.galtavik.common.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	ImageLoadHandler(ImageCache cache, ImageCallback imageCallback,
			String imageUrl, Object obj) {
		this.cache = cache;
		this.imageCallback = imageCallback;
		this.imageUrl = imageUrl;
		this.obj = obj;
	}

	final ImageCache cache;
	final ImageCallback imageCallback;
	final String imageUrl;
	final Object obj;

	@Override
	public final void handleMessage(Message message) {
		imageCallback.onImageLoaded((Drawable) message.obj, imageUrl, obj);
	}
}
