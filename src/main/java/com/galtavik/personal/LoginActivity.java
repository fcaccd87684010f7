/*
 * Collects a user name and password, checks both are non-empty and hands them to LoginTask through
 * MyAppliction.execute. A remember-me toggle keeps its state in the image view's tag. A
 * "jumpclass" extra can name an activity class. After a successful registration in RegActivity,
 * this screen sets result 1, opens that class if one is named and closes. The saved name, remember
 * flag and password come from the "app_setting" preferences.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtavik.BaseActivity;
import com.galtavik.MenuActivity;
import com.galtavik.R;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements OnClickListener {
	EditText usernameInput,passwordInput;
	/**
	 * Fully qualified activity class name from the "jumpclass" extra, loaded by reflection after
	 * registration.
	 */
	String jumpClass = "";
	Handler handler = new LoginHandler(this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a completed registration (request 1 returning result 1) sets result 1 and closes
		// this screen.
		if(requestCode == 1 && resultCode == 1){
			setResult(1);
			if(!StringUtils.isEmpty(jumpClass)){
				try {
					// If the named class cannot be loaded, the stack trace is printed and the
					// screen still finishes below.
					Intent i = new Intent(this, Class.forName(jumpClass));
					i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			finish();
		}
			
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.autologin_img:
			// The tag doubles as the checked state: null means unchecked and "1" means checked.
			// onCreate sets "1" when remember is saved.
			if(v.getTag() == null){
				((ImageView)v).setImageResource(R.drawable.setting_check_btn);
				v.setTag("1");
			}else{
				((ImageView)v).setImageResource(R.drawable.setting_uncheck_btn);
				v.setTag(null);
			}
			break;
		case R.id.login:
			
			// Both inputs are trimmed, so an all-space entry counts as empty and stops before the
			// progress message appears.
			String username = usernameInput.getText().toString().trim();
			if(StringUtils.isEmpty(username)){
				showToast("请输入用户名");
				return ;
			}
			String pwd = passwordInput.getText().toString().trim();
			if(StringUtils.isEmpty(pwd)){
				showToast("请输入密码");
				return ;
			}
			showProgress("登陆中,请稍后...");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_name", username);
			params.put("user_pwd", pwd);
			params.put("dev", "android");
			JsonResult jr = new JsonResult();
			MyAppliction.getInstance().execute(new LoginTask(this,params,jr));
			break;
			
		case R.id.register:
			ApiClient.getInstance();
			// Registration needs the network, so without it the no-network dialog appears instead
			// of RegActivity.
			if(!ApiClient.isNetworkAvailable(this)){
				showNoNetworkExitDialog();
				return ;
			}
			startActivityForResult(new Intent(this,RegActivity.class),1);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		if (getIntent().getExtras() != null) {
			jumpClass = getIntent().getExtras().getString("jumpclass");
		}
		findViewById(R.id.cancel_btn).setOnClickListener(new LoginCancelListener(this));
		findViewById(R.id.home_btn).setOnClickListener(new LoginMenuListener(this));
		usernameInput = (EditText)findViewById(R.id.username);
		passwordInput = (EditText)findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.autologin_img).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);

		SharedPreferences prefs = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
		usernameInput.setText(prefs.getString("username", ""));
		// The user name is always restored, but the password only when remember is saved.
		if(prefs.getBoolean("remember", false)){
			findViewById(R.id.autologin_img).setTag("1");
			((ImageView)findViewById(R.id.autologin_img)).setImageResource(R.drawable.setting_check_btn);
			passwordInput.setText(prefs.getString("pwd", ""));
		}
		ApiClient.getInstance();
		if(!ApiClient.isNetworkAvailable(this)){
			showNoNetworkExitDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back brings the menu forward only when jumpClass holds the menu's class name.
			// super.onKeyDown still runs afterwards in every case.
			if("com.galtavik.MenuActivity".equals(jumpClass)){
				Intent i = new Intent(this,MenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
