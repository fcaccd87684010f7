/*
 * Deletes the tapped blog: first its database row by "blogid", then its list entry, followed by a
 * list refresh and a short toast.
 */
package com.galtavik.adapter;

import android.view.View;
import android.widget.Toast;

import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;

final class BlogDeleteListener implements View.OnClickListener {
	final BlogAdapter adapter;

	BlogDeleteListener(BlogAdapter blogadapter) {
		adapter = blogadapter;
	}

	public final void onClick(View view) {
		if (view.getTag() == null)
			return;
		int position = Integer.parseInt((new StringBuilder()).append(view.getTag()).toString());
		// The item is read for its id before removal, since removing first would shift later
		// entries down by one.
		if (position != -1) {
			(new DatabaseHelper(adapter.context)).deleteBlog(((JsonMap)adapter.items.get(position)).getString("blogid"));
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
			Toast.makeText(adapter.context, "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
		}
	}
}
