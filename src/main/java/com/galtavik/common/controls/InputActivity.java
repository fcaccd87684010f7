/*
 * Text-entry screen that prefills its edit box from the "input_content" extra. Confirm returns the
 * typed text under the same key with result code 1, and cancel finishes without calling setResult.
 * Both buttons hide the soft keyboard first if the box has focus.
 */
package com.galtavik.common.controls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galtavik.BaseActivity;
import com.galtavik.R;

/**
 * 输入界面
 */
public class InputActivity extends BaseActivity implements OnClickListener{
	private EditText	et_input;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input); 
		
		et_input = (EditText)findViewById(R.id.input_edit);
		Bundle bd = getIntent().getExtras();
		if(bd != null){
			String in_str = bd.getString("input_content");
			if(!"".equals(in_str)){
				et_input.setText(in_str);
			}
		}
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()){
		case R.id.btn_confirm:
			// Hides the keyboard before finishing so it does not stay on screen over the calling
			// activity.
			if(et_input.isFocused()){
        		InputMethodManager imm = (InputMethodManager) getSystemService(
            			Context.INPUT_METHOD_SERVICE);	
        		imm.hideSoftInputFromWindow(et_input.getWindowToken(), 
        				InputMethodManager.HIDE_NOT_ALWAYS);
        	}
    		Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("input_content", ((EditText)findViewById(R.id.input_edit)).getText().toString());
			intent.putExtras(bundle);
			// Uses result code 1 rather than RESULT_OK, so the caller's onActivityResult has to
			// compare against 1.
			this.setResult(1, intent);
			finish();
			break;
		case R.id.btn_cancel:
			if(et_input.isFocused()){
        		InputMethodManager imm = (InputMethodManager) getSystemService(
            			Context.INPUT_METHOD_SERVICE);	
        		imm.hideSoftInputFromWindow(et_input.getWindowToken(), 
        				InputMethodManager.HIDE_NOT_ALWAYS);
        	}
			finish();
			break;
		}
		
	}
}
