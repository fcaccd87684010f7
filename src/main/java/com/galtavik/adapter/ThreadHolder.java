package com.galtavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for ThreadAdapter. The byte argument is ignored.
 */
final class ThreadHolder {
	final ThreadAdapter owner;
	ImageView icon;
	TextView title;
	TextView subtitle;

	private ThreadHolder(ThreadAdapter threadadapter) {
		owner = threadadapter;
	}

	ThreadHolder(ThreadAdapter threadadapter, byte byte0) {
		this(threadadapter);
	}
}
