/*
 * Deletes the article at the tapped row's position: it removes the database record by its "id",
 * drops the entry from the adapter's list, refreshes the list and shows a short toast.
 */
package com.galtavik.adapter;

import android.view.View;
import android.widget.Toast;

import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;

final class ArticleDeleteListener implements View.OnClickListener {
	final ArticleAdapter adapter;

	ArticleDeleteListener(ArticleAdapter articleadapter) {
		adapter = articleadapter;
	}

	public final void onClick(View view) {
		if (view.getTag() == null)
			return;
		// The tag is the Integer set in getView, read back through its string form.
		int position = Integer.parseInt((new StringBuilder()).append(view.getTag()).toString());
		if (position != -1) {
			(new DatabaseHelper(adapter.context)).deleteBaikeArticle(((JsonMap)adapter.items.get(position)).getString("id"));
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
			Toast.makeText(adapter.context, "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
		}
	}
}
