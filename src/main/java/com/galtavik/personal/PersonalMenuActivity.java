/*
 * Routes each personal-menu button to its screen. The logout/login button acts on MyAppliction's
 * login state: it clears the account when logged in and opens LoginActivity otherwise. Its label
 * is reset to match that state on every restart and resume, and an ad is requested on creation.
 */
package com.galtavik.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.core.MyAppliction;

public class PersonalMenuActivity extends BaseActivity implements OnClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal:
			Intent i = new Intent(this,InformationActivity.class);
			startActivity(i);
			break;
		case R.id.conserve:
			Intent collect = new Intent(this,CollectActivity.class);
			startActivity(collect);
			break;
		case R.id.familyCheck:
			Intent babyinfo = new Intent(this,BabyInfoActivity.class);
			startActivity(babyinfo);
			break;
		case R.id.home:
			Intent familyinfo = new Intent(this,FamilyInfoActivity.class);
			startActivity(familyinfo);
			break;
		case R.id.app:
			Intent app = new Intent(this,WallpaperActivity.class);
			startActivity(app);
			break;
		case R.id.about:
			Intent about = new Intent(this,AppInfoActivity.class);
			startActivity(about);
			break;
		case R.id.back:
			// Logging out clears the stored account and relabels the button at once, without
			// leaving the screen. When logged out, the login screen opens and onResume fixes the
			// label on return.
			if(MyAppliction.getInstance().isLoggedIn()){
				MyAppliction.getInstance().clearAccount();
				((TextView)v).setText("登陆");
			}else{
				Intent login = new Intent(this,LoginActivity.class);
				startActivity(login);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_more);
		bindButtons();
		findViewById(R.id.personal).setOnClickListener(this);
		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.familyCheck).setOnClickListener(this);
		findViewById(R.id.app).setOnClickListener(this);
		findViewById(R.id.conserve).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		AdHelper.loadAd("9", this, new Handler());
	}
	
	/**
	 * Same label refresh as onResume, which runs right after it when the screen returns from the
	 * background.
	 */
	@Override
	protected void onRestart() {
		if(MyAppliction.getInstance().isLoggedIn()){
			((TextView)findViewById(R.id.back)).setText("退出登录");
		}else {
			((TextView)findViewById(R.id.back)).setText("登录");
		}
		super.onRestart();
	}
	@Override
	protected void onResume() {
		if(MyAppliction.getInstance().isLoggedIn()){
			((TextView)findViewById(R.id.back)).setText("退出登录");
		}else {
			((TextView)findViewById(R.id.back)).setText("登录");
		}
		super.onResume();
	}
}
