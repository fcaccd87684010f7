/*
 * Edits the logged-in account. The old password and parent nickname are required and a new
 * password is optional. The e-mail can be changed only when the stored "emailchk" value is "0".
 * Each field's icon turns accepted or denied as it is checked. Checking stops at the first failure
 * with a toast. On success the values go as a map to ChangePwdTask through MyAppliction.execute.
 * onCreate attaches a separate focus listener object to each editable field.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ModifyPwdActivity extends BaseActivity implements OnClickListener {
	EditText oldPwdInput,newPwdInput,confirmPwdInput,parentNameInput,emailInput; 
	ImageView oldPwdIcon,newPwdIcon,confirmPwdIcon,emailIcon,parentNameIcon;
	/**
	 * Set from the "emailchk" preference; it decides whether the e-mail field is editable,
	 * validated and sent.
	 */
	private boolean emailRequired = false;
	Handler handler = new ModifyPwdHandler(this);
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_modify:
			// The network is checked before any field, so without it nothing is validated.
			ApiClient.getInstance();
			if(!ApiClient.isNetworkAvailable(this)){
				showNoNetworkExitDialog();
				return ;
			}
			String old_pwd = oldPwdInput.getText().toString().trim();
			String new_pwd = newPwdInput.getText().toString().trim();
			String con_pwd = confirmPwdInput.getText().toString().trim();
			if(StringUtils.isEmpty(old_pwd)){
				oldPwdIcon.setImageResource(R.drawable.login_denied);
				showToast("原密码不能为空");
				return ;
			}else{
				oldPwdIcon.setImageResource(R.drawable.login_accepted);
			}
			
			// The password change is skipped when new and confirm are both blank. Typing in either
			// one requires a new password of at least 6 characters that the confirm field matches
			// exactly. For example, "abc12" fails on length, and "abc123" with "abc124" fails on
			// mismatch.
			if(!StringUtils.isEmpty(new_pwd) || !StringUtils.isEmpty(con_pwd)){
				if(StringUtils.isEmpty(new_pwd) || new_pwd.length() < 6){
					newPwdIcon.setImageResource(R.drawable.login_denied);
					showToast("密码不能小于6位");
					return ;
				}else{
					newPwdIcon.setImageResource(R.drawable.login_accepted);
					if(!con_pwd.equals(new_pwd)){
						showToast("两次输入的密码不一致");
						confirmPwdIcon.setImageResource(R.drawable.login_denied);
						return ;
					}
					confirmPwdIcon.setImageResource(R.drawable.login_accepted);
				}
				
			}
			String new_pname = parentNameInput.getText().toString().trim();
			if(StringUtils.isEmpty(new_pname)){
				parentNameIcon.setImageResource(R.drawable.login_denied);
				showToast("家长昵称不能为空");
				return ;
			}else{
				parentNameIcon.setImageResource(R.drawable.login_accepted);
			}
			String new_email = emailInput.getText().toString().trim();
			if(emailRequired){
				Pattern emailPattern = Pattern.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$");
				if(!emailPattern.matcher(new_email).matches()){
					showToast("email的格式不正确");
					emailIcon.setImageResource(R.drawable.login_denied);
					return ;
				}else{
					emailIcon.setImageResource(R.drawable.login_accepted);
				}
			}
			showProgress("资料修改中,请稍后...");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", MyAppliction.getInstance().getUserId());
			// old_pwd is known non-empty here, so this only decides whether user_newpwd is sent,
			// which happens when a new password was entered.
			if(StringUtils.isEmpty(old_pwd) || StringUtils.isEmpty(new_pwd)){
				params.put("user_oldpwd", old_pwd);
			}else{
				params.put("user_oldpwd", old_pwd);
				params.put("user_newpwd", new_pwd);
			}
			params.put("new_pname", new_pname);
			if(emailRequired){
				params.put("new_email", new_email);
			}
			JsonResult jr = new JsonResult();
			MyAppliction.getInstance().execute(new ChangePwdTask(this,params,jr));
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify);
		bindButtons();
		parentNameInput = (EditText)findViewById(R.id.grand_parent_nickname_input);
		oldPwdInput = (EditText)findViewById(R.id.old_password_input);
		newPwdInput = (EditText)findViewById(R.id.new_password_input);
		confirmPwdInput = (EditText)findViewById(R.id.con_password_input);
		emailInput = (EditText)findViewById(R.id.user_email_input);

		oldPwdIcon = (ImageView)findViewById(R.id.old_password_ico);
		newPwdIcon = (ImageView)findViewById(R.id.new_password_ico);
		confirmPwdIcon = (ImageView)findViewById(R.id.con_password_ico);
		emailIcon = (ImageView)findViewById(R.id.user_email_ico);
		
		parentNameIcon = (ImageView)findViewById(R.id.grand_parent_nickname_ico);
		
		SharedPreferences prefs = getSharedPreferences("app_account", Context.MODE_PRIVATE);
		emailInput.setText(prefs.getString("email", ""));
		// A missing value defaults to "0", so e-mail editing is on unless the account stores some
		// other value.
		emailRequired = "0".equals(prefs.getString("emailchk", "0"));
		if(emailRequired){
			emailInput.setBackgroundResource(R.drawable.input_box_color);
			emailInput.setEnabled(true);
			emailInput.setFocusable(true);
		}else{
			// Locked e-mail field: disabled, unfocusable, dark background, and it gets no focus
			// listener below.
			emailInput.setBackgroundResource(R.color.input_dark);
			emailInput.setEnabled(false);
			emailInput.setFocusable(false);
		}
		((TextView)findViewById(R.id.user_name_input)).setText(prefs.getString("username", ""));

		SharedPreferences appprefs = getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
		parentNameInput.setText(appprefs.getString("parent_name", ""));
		
		parentNameInput.setOnFocusChangeListener(new ModifyPwdEmptyFocusListener(this));
		oldPwdInput.setOnFocusChangeListener(new ModifyPwdOldLengthFocusListener(this));
		newPwdInput.setOnFocusChangeListener(new ModifyPwdNewLengthFocusListener(this));
		confirmPwdInput.setOnFocusChangeListener(new ModifyPwdConfirmLengthFocusListener(this));
		if(emailRequired) emailInput.setOnFocusChangeListener(new ModifyPwdEmailFocusListener(this));
		findViewById(R.id.save_modify).setOnClickListener(this);
		MobclickAgent.onEvent(this, "25");
	}
}
