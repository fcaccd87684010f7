/*
 * Keeps a thread row's icon, title and subtitle views so rebinding skips view lookups.
 */
package com.galtavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for ThreadAdapter.
 */
final class ThreadHolder {
	final ThreadAdapter owner;
	ImageView icon;
	TextView title;
	TextView subtitle;

	ThreadHolder(ThreadAdapter threadadapter) {
		owner = threadadapter;
	}
}
