/*
 * Fetches one image for ImageCache.loadDrawable off the calling thread. It caches the soft
 * reference under the URL and sends the drawable as message.obj to the handler, which passes it to
 * the callback. Nothing is cached or sent when the download fails or the reference has already
 * been cleared.
 */
package com.galtavik.common.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageDownloadThread extends Thread {
        ImageDownloadThread(ImageCache cache, String imageUrl, Handler handler) {
            this.cache = cache;
            this.imageUrl = imageUrl;
            this.handler = handler;
        }

        final ImageCache cache;
        final String imageUrl;
        final Handler handler;

        @Override
        public final void run() {
            SoftReference softReference = ImageCache
                    .downloadDrawable(imageUrl);
            if (softReference != null) {
                Drawable drawable = (Drawable) softReference.get();
                if (drawable != null) {
                    // The cache entry is written before the message is sent, so the callback's
                    // thread finds the drawable already cached.
                    cache.drawableCache.put(imageUrl, softReference);
                    Message message = handler.obtainMessage(0, drawable);
                    handler.sendMessage(message);
                }
            }
        }
    }
