/*
 * Receives a drawable loaded in the background, with its request's URL and tag.
 */
package com.galtavik.common.utils;

import android.graphics.drawable.Drawable;

public interface ImageCallback {

    public void onImageLoaded(Drawable drawable, String imageUrl, Object tag);

}
