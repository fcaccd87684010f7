/*
 * Keeps a photo cell's image view and delete button between binds.
 */
package com.galtavik.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Cell view cache for PhotoAdapter.
 */
final class PhotoHolder {
	final PhotoAdapter owner;
	ImageView icon;
	View deleteButton;

	PhotoHolder(PhotoAdapter photoadapter) {
		owner = photoadapter;
	}
}
