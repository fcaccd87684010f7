/*
 * Delivers an asynchronously loaded image to the grid by searching the adapter's parentView for
 * the ImageView whose tag equals the image URL and setting the drawable there; nothing happens
 * when no row shows that URL any more.
 */
package com.galtavik.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

/**
 * 图片异步加载后的回调函数
 * 
 */
final class SpecialListImageCallback implements ImageCallback {
    final SpecialListAdapter adapter;
    SpecialListImageCallback(SpecialListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
	public final void onImageLoaded(Drawable imageDrawable, String url, Object tag) {
        // The lookup uses the URL, matching the tag SpecialListAdapter puts on each icon. The tag
        // argument is not used.
        ImageView iv = (ImageView) adapter.parentView.findViewWithTag(url);
        if (iv != null) {
            iv.setImageDrawable(imageDrawable);
        }
    }
}
