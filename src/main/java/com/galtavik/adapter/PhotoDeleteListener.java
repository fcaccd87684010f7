/*
 * Deletes the tapped photo in three places: its database row by "id", its list entry with a
 * refresh and toast, and then its image file under AppConfig.imageDir.
 */
package com.galtavik.adapter;

import android.view.View;
import android.widget.Toast;

import com.galtavik.common.AppConfig;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.FileUtils;

import java.io.File;

final class PhotoDeleteListener implements View.OnClickListener {
	final PhotoAdapter adapter;

	PhotoDeleteListener(PhotoAdapter photoadapter) {
		adapter = photoadapter;
	}

	public final void onClick(View view) {
		if (view.getTag() == null)
			return;
		int position = Integer.parseInt((new StringBuilder()).append(view.getTag()).toString());
		if (position != -1) {
			// read before the item is removed from the list
			String filepath = ((JsonMap)adapter.items.get(position)).getString("filepath");
			(new DatabaseHelper(adapter.context)).deletePhoto(((JsonMap)adapter.items.get(position)).getString("id"));
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
			Toast.makeText(adapter.context, "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
			// The sanitized name is joined straight onto imageDir with no separator added, so
			// imageDir must end with one; the boolean that delete returns is not checked.
			File file = new File(
					(new StringBuilder(AppConfig.imageDir)).append(FileUtils.sanitizeFileName(filepath)).toString()
				);
			file.delete();
		}
	}
}
