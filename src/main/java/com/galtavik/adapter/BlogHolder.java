/*
 * Keeps a blog row's subject view and delete button for reuse across binds.
 */
package com.galtavik.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row view cache for BlogAdapter.
 */
final class BlogHolder {
	final BlogAdapter owner;
	TextView title;
	View deleteButton;

	BlogHolder(BlogAdapter blogadapter) {
		owner = blogadapter;
	}
}
