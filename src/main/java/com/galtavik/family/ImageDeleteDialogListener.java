/*
 * Handles a choice in the image long-press dialog. It clears the drawable of the photo view inside
 * the activity's editor and hides that view. The which index is not checked, since the dialog
 * offers a single item.
 */
package com.galtavik.family;

import com.galtavik.R;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

final class ImageDeleteDialogListener implements
		DialogInterface.OnClickListener {
	final LogImageLongClickListener parentListener;

	ImageDeleteDialogListener(LogImageLongClickListener parentListener) {
		this.parentListener = parentListener;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		ImageView imageView = (ImageView) parentListener.activity.editorView.findViewById(R.id.photo);
		imageView.setImageDrawable(null);
		imageView.setVisibility(View.GONE);
	}
}
