/*
 * Loads the birth-time names from GuideDatabaseHelper and shows them in a list dialog; a tapped
 * entry goes to ListItemClickListener and the "取消" button to CancelClickListener.
 */
package com.galtavik.tips;

import android.app.AlertDialog;
import android.view.View;

import com.galtavik.common.data.GuideDatabaseHelper;

import java.util.List;

final class ShowListClickListener implements View.OnClickListener {
	
	final ToolsActivity activity;
	
	ShowListClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		GuideDatabaseHelper dbHelper = new GuideDatabaseHelper(activity);
		List<String> gzTimes = dbHelper.listGzTimes();
		// The array gives the dialog its labels, while the list itself goes to
		// ListItemClickListener, so an index in one matches the other.
		String[] items = gzTimes.toArray(new String[0]);
		
		new AlertDialog.Builder(activity).setItems(items, new ListItemClickListener(ShowListClickListener.this, gzTimes))
			.setPositiveButton("取消",new CancelClickListener(ShowListClickListener.this)).show();
	}

}
