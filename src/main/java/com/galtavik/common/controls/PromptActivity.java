/*
 * Untitled prompt screen whose OK button is handled by PromptClickListener, which may store a
 * preference before closing it.
 */
package com.galtavik.common.controls;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.galtavik.R;

public class PromptActivity extends Activity{
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_prompt);
		findViewById(R.id.btn_ok).setOnClickListener(new PromptClickListener(this));
	}
}
