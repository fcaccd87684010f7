package com.galtavik.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

/**
 * 图片异步加载后的回调函数
 * 
 */
final class ShopImageCallback implements ImageCallback {
    final ShopListAdapter adapter;
    ShopImageCallback(ShopListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
	public final void onImageLoaded(Drawable imageDrawable, String url, Object tag) {
        // The lookup uses the URL, matching the tag ShopListAdapter puts on each icon. The tag
        // argument is not used.
        ImageView iv = (ImageView) adapter.listView.findViewWithTag(url);
        if (iv != null) {
            iv.setImageDrawable(imageDrawable);
        }
    }
}
