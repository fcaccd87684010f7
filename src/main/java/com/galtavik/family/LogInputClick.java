/*
 * Opens InputActivity to edit the blog content, seeding it with the current text of the content
 * field under the key input_content. The result comes back to LogActivity with request code 123.
 */
package com.galtavik.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galtavik.R;
import com.galtavik.common.controls.InputActivity;

final class LogInputClick implements View.OnClickListener {
	final LogActivity activity;
	
	LogInputClick(LogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, InputActivity.class);
		Bundle bundle = new Bundle();
		EditText txt = (EditText) activity.editorView.
				findViewById(R.id.content);
		bundle.putString("input_content", txt.getText().toString());
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 123);
	}
}
