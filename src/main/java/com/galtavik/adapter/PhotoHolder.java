package com.galtavik.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Cell view cache for PhotoAdapter. The byte argument is ignored.
 */
final class PhotoHolder {
	final PhotoAdapter owner;
	ImageView icon;
	View deleteButton;

	private PhotoHolder(PhotoAdapter photoadapter) {
		owner = photoadapter;
	}

	PhotoHolder(PhotoAdapter photoadapter, byte byte0) {
		this(photoadapter);
	}
}
