/*
 * Keeps a process-wide memory cache of Drawables keyed by URL, holding them through SoftReferences
 * so the collector may reclaim them. loadDrawable checks memory and then the network;
 * loadCachedDrawable checks memory, then a file under dirPath, then the network. Both return at
 * once: a miss returns null and starts a thread that fills the cache and calls the ImageCallback
 * through a Handler. That Handler is bound to the calling thread's Looper, so both methods must be
 * called from a Looper thread.
 */
package com.galtavik.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageCache {
    private ImageCache() {
    }

    /**
     * Created lazily on first getInstance call, without locking.
     */
    private static ImageCache instance;
    // Download threads write it while the UI thread reads it.
    Map drawableCache = Collections.synchronizedMap(new HashMap());

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns null on any failure, including a null stream, a decode error or running out of
     * memory, so callers must check for null before using the result.
     */
    public static SoftReference downloadDrawable(String url) {
        SoftReference reference = null;

        try {
            URL picUrl = new URL(url);
            // 获取输入流
            InputStream inStream = (InputStream) picUrl.getContent();
            if (inStream == null) {
                return null;
            }
            try {
                Drawable drawable = Drawable.createFromStream(inStream, "src");
                reference = new SoftReference(drawable);
            } catch (Exception outOther) {

            } catch (OutOfMemoryError e) {
            } finally {
                inStream.close();
            }
        } catch (OutOfMemoryError e) {
            // Out of memory while opening the connection triggers a collection hint and yields
            // null.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reference;
    }

    public final Drawable loadDrawable(final String imageUrl,
                                       final ImageCallback imageCallback, final String tag) {
        // A cleared soft reference leaves its entry in the map; the load then falls through to a
        // fresh download, which replaces the entry.
        if (drawableCache.containsKey(imageUrl)) {
            SoftReference softDrawable = (SoftReference) drawableCache
                    .get(imageUrl);
            Drawable drawable = (Drawable) softDrawable.get();
            if (drawable != null) {
                return drawable;
            }
        }
        // On a failed download no message is sent, so the callback is never called and the
        // caller's null return is final.
        final Handler handler = new ImageCallbackHandler(this, imageCallback,
                imageUrl, tag);
        new ImageDownloadThread(this, imageUrl,
                handler).start();

        return null;
    }

    public final Drawable loadCachedDrawable(final String dirPath,
                                             final String imageUrl, final ImageCallback imageCallback, Object tag) {
        String fileName = FileUtils.sanitizeFileName(imageUrl);

        // handler的做用是当Runnable对象中的线程执行完毕后，通知调用它的对象来执行相应的操作
        final Handler handler = new ImageLoadHandler(this, imageCallback,
                imageUrl, tag);
        Drawable drawable;

        if (drawableCache.containsKey(imageUrl)) {
            SoftReference softDrawable = (SoftReference) drawableCache
                    .get(imageUrl);
            drawable = (Drawable) softDrawable.get();
            if (drawable != null) {
                return drawable;
            }
        }
        // 要添加 new File(path) 的存在性检查，否则后面的 decode 方法必然返回 null
        File file = new File(dirPath + fileName);
        // A decoded file is cached in memory and returned at once; otherwise the next lines
        // download the image again and save it to dirPath.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
                drawableCache.put(imageUrl, new SoftReference(drawable));
                return drawable;
            }
        }
        // 文件不存在或无法解码时重新下载
        new ImageSaveThread(this, imageUrl, dirPath, handler).start();
        return null;
    }

    /**
     * Only the memory entry is removed; any file saved on disk stays and loadCachedDrawable will
     * read it again.
     */
    public final void removeCache(String url) {
        drawableCache.remove(url);
    }
}
