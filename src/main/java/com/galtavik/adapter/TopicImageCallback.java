/*
 * Sets a loaded topic image on the ImageView in the TopicListAdapter's parentView whose tag equals
 * the tag argument rather than the URL, so matching depends on the object the rows were tagged
 * with.
 */
package com.galtavik.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

/**
 * 图片异步加载后的回调函数
 * 
 */
final class TopicImageCallback implements ImageCallback {
    final TopicListAdapter host;
    TopicImageCallback(TopicListAdapter host) {
        this.host = host;
    }
    @Override
	public final void onImageLoaded(Drawable imageDrawable, String url, Object tag) {
        // The view is looked up by tag when the image arrives, so a row since reused for another
        // item is not found and not updated.
        ImageView iv = (ImageView) host.parentView.findViewWithTag(tag);
        if (iv != null) {
            iv.setImageDrawable(imageDrawable);
        }
    }
}
