/*
 * Copies the chosen entry of items into the birthTime field of the owner's current panel, then
 * closes the list. items must be the list the dialog labels were built from, so that which points
 * at the entry shown; each entry is cast to CharSequence.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

final class ListItemClickListener implements DialogInterface.OnClickListener  {
	
	final ShowListClickListener owner;
	final List items;

	ListItemClickListener(ShowListClickListener owner, List items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((EditText) owner.activity.currentPanel.findViewById(R.id.birthTime)).setText((CharSequence) items.get(which));
		dialog.dismiss();
	}

}
