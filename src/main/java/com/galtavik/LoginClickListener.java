/*
 * Guide button listener that opens LoginActivity with a jumpclass extra naming MenuActivity, then
 * finishes the guide so Back does not return to it.
 */
package com.galtavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavik.personal.LoginActivity;

final class LoginClickListener implements android.view.View.OnClickListener {
		final Baby868Activity activity;

		LoginClickListener(Baby868Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			Intent it = new Intent(this.activity, LoginActivity.class);
			Bundle jump = new Bundle();
			// The extra holds the fully qualified class name as a string.
			jump.putString("jumpclass", MenuActivity.class.getName());
			it.putExtras(jump);
			this.activity.startActivity(it);
			this.activity.finish();
		}
	};
