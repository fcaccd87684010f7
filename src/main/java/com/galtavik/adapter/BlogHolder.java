package com.galtavik.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row view cache for BlogAdapter. The byte argument is ignored.
 */
final class BlogHolder {
	final BlogAdapter owner;
	TextView title;
	View deleteButton;

	private BlogHolder(BlogAdapter blogadapter) {
		owner = blogadapter;
	}

	BlogHolder(BlogAdapter blogadapter, byte byte0) {
		this(blogadapter);
	}
}
