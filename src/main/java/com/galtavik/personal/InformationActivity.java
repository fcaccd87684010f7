/*
 * Shows the logged-in account's e-mail, user name and parent nickname from the "app_account" and
 * "presonal_property" preferences. When nobody is logged in it goes to LoginActivity first. Login
 * (request 1) and profile editing in ModifyPwdActivity (request 2) refresh the text when they
 * return result 1.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

public class InformationActivity extends BaseActivity implements OnClickListener {
	/**
	 * Reads the preferences again on each call, so values saved by other screens show up.
	 */
	private void refreshUserInfo(){
		SharedPreferences prefs = getSharedPreferences("app_account", Context.MODE_PRIVATE);
		((TextView)findViewById(R.id.user_email)).setText("E-mail：" + prefs.getString("email", ""));
		((TextView)findViewById(R.id.user_name)).setText("用户名：" + prefs.getString("username", ""));
		SharedPreferences appprefs = getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
		((TextView)findViewById(R.id.user_grandparent)).setText("家长昵称：" + appprefs.getString("parent_name", ""));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A login that does not return 1 finishes this screen, since there is no account to show.
		// A cancelled edit (request 2, other result) leaves it open unchanged.
		if(requestCode == 1 && resultCode == 1){
			refreshUserInfo();
		}else if(requestCode == 2){
			if(resultCode == 1){
				refreshUserInfo();
			}
		}else{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify:
			Intent modify = new Intent(this,ModifyPwdActivity.class);
			startActivityForResult(modify, 2);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_information);
		findViewById(R.id.modify).setOnClickListener(this);
		bindButtons();
		if(!MyAppliction.getInstance().isLoggedIn()){
			Intent i = new Intent(this,LoginActivity.class);
			startActivityForResult(i, 1);
		}else{
			refreshUserInfo();
		}
		MobclickAgent.onEvent(this, "25");
	}
}
