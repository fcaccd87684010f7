/*
 * Downloads an image for ImageCache.loadCachedDrawable, saves it as a PNG under strPath, caches it
 * in memory, and sends it to the handler. The disk copy uses the sanitized URL as its file name,
 * the same name loadCachedDrawable looks for. Saving is skipped when strPath is null or empty, and
 * nothing happens at all when the download fails.
 */
package com.galtavik.common.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageSaveThread extends Thread {
	ImageSaveThread(ImageCache cache, String imageUrl, String strPath,
			Handler handler) {
		this.cache = cache;
		this.imageUrl = imageUrl;
		this.handler = handler;
		this.strPath = strPath;
	}

	final ImageCache cache;
	final String imageUrl;
	final Handler handler;
	String strPath;

	@Override
	public final void run() {
		SoftReference softReference = ImageCache.downloadDrawable(imageUrl);
		if (softReference != null) {
			Drawable drawable = (Drawable) softReference.get();
			if (drawable != null) {

				// --1-- 下载图片到 SD 卡
				String strTarget = FileUtils.sanitizeFileName(imageUrl);

				if (drawable != null && strPath != null
						&& !strPath.equals("")) {
					FileUtils.saveBitmap(((BitmapDrawable) drawable).getBitmap(), strPath,
							strTarget);
				}

				// --2-- 缓存到内存中
				cache.drawableCache.put(imageUrl, new SoftReference(drawable));

				// --3-- 将 drawable 对象传递给 handler 对象来执行一些相应的操作。
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}
	}
}
