/*
 * Registration screen. Focus listeners mark each field with an icon as the user moves on, and the
 * submit button repeats the checks. It then runs RegisterRunnable on MyAppliction's executor with
 * user name, password, email and "dev", passing this activity, whose handler is a RegisterHandler.
 * uploadProfile pushes the baby details, family details and avatar kept in the "presonal_property"
 * preferences for a given user id. Each part is sent as its own runnable.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.data.UploadFile;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册页面
 * 
 */
public class RegActivity extends BaseActivity implements View.OnClickListener {

	EditText usernameInput;
	EditText passwordInput;
	EditText confirmPwdInput;
	EditText emailInput;
	ImageView usernameIcon, passwordIcon, confirmIcon, emailIcon;

	/** 消息处理 */
	Handler handler = new RegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口布局
		setContentView(R.layout.reg_activity);
		// 绑定接钮
		bindButtons();

		// The field and icon lookups must follow setContentView, since findViewById searches the
		// layout it set.
		usernameInput = (EditText) findViewById(R.id.user_username_input);
		passwordInput = (EditText) findViewById(R.id.user_password_input);
		confirmPwdInput = (EditText) findViewById(R.id.user_confirm_input);
		emailInput = (EditText) findViewById(R.id.user_email_input);

		usernameIcon = (ImageView) findViewById(R.id.user_username_icon);
		passwordIcon = (ImageView) findViewById(R.id.user_password_icon);
		confirmIcon = (ImageView) findViewById(R.id.user_confirm_icon);
		emailIcon = (ImageView) findViewById(R.id.user_email_icon);

		usernameInput.setOnFocusChangeListener(new RegUserNameFocusListener(this));
		passwordInput.setOnFocusChangeListener(new RegPasswordFocusListener(this));
		confirmPwdInput.setOnFocusChangeListener(new RegConfirmPwdFocusListener(this));
		emailInput.setOnFocusChangeListener(new RegEmailFocusListener(this));

		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:

			// Without a network, a dialog is shown and no field is checked.
			if (!ApiClient.getInstance().isNetworkAvailable(RegActivity.this)) {
				showNoNetworkExitDialog();
				break;
			}

			String username = usernameInput.getText().toString().trim();
			if (StringUtils.isEmpty(username)) {
				showToast("用户名不能为空");
				break;
			}

			// User names may not contain "@" or "."; e.g. "anna.k" stops here with a toast.
			if (username.contains("@") || username.contains(".")) {
				showToast("用户名不能包含”@“ 或 ”.“");
				break;
			}

			String userPasswd = passwordInput.getText().toString().trim();
			// Length counts the trimmed text, so "12345 " is 5 characters and fails.
			if (StringUtils.isEmpty(userPasswd) || userPasswd.length() < 6) {
				showToast("密码不能小于6位");
				break;
			}

			String confirmPwd = confirmPwdInput.getText().toString().trim();
			// The confirmation is compared after both values are trimmed, so trailing spaces on
			// either side do not cause a mismatch.
			if (!confirmPwd.equals(userPasswd)) {
				showToast("两次输入的密码不一致");
				break;
			}

			String userEmail = emailInput.getText().toString().trim();
			Pattern pattern = Pattern.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$");
			// Matches the trimmed email with the same pattern the focus listener uses and
			// refreshes emailIcon, since submit can be pressed before the email field loses focus.
			if (!pattern.matcher(emailInput.getText().toString().trim()).matches()) {
				showToast("email的格式不正确");
				emailIcon.setImageResource(R.drawable.icon_close);
				break;
			} else {
				emailIcon.setImageResource(R.drawable.icon_choiced);
			}

			showProgress("注册中,请稍后...");
			HashMap params = new HashMap();
			params.put("user_name", username);
			params.put("user_pwd", userPasswd);
			params.put("user_email", userEmail);
			params.put("dev", "android");

			JsonResult json = new JsonResult();
			MyAppliction.getInstance().execute(new RegisterRunnable(this, params, json));
			break;
		}
	}

	/** 上传本地保存的宝宝资料和头像 */
	static void uploadProfile(RegActivity activity, String userId) {
		// The three uploads each depend on their own saved values and run independently, so one
		// missing part does not stop the others.
		SharedPreferences pref = activity.getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
		// Baby info is sent only when "baby_nickname" is non-empty; the other fields fall back to
		// empty strings.
		if (!StringUtils.isEmpty(pref.getString("baby_nickname", ""))) {
			Map params = new HashMap();
			params.put("user_id", userId);
			params.put("baby_nickname", pref.getString("baby_nickname", ""));
			params.put("parent_nickname", pref.getString("parent_name", ""));
			params.put("baby_birthday", pref.getString("baby_birth", ""));
			params.put("baby_sex", pref.getString("baby_sex", pref.getString("baby_sex", "010101")));
			MyAppliction.getInstance().execute(new SaveBabyInfoRunnable(activity, params));
		}
		// Family info is sent only when "baby_care" is set; the remaining fields fall back to
		// fixed code strings when absent.
		if (!StringUtils.isEmpty(pref.getString("baby_care", ""))) {
			Map params = new HashMap();
			params.put("user_id", userId);
			params.put("baby_care", pref.getString("baby_care", "010401"));
			params.put("famliy_condition", pref.getString("famliy_condition", "010501"));
			params.put("parent_education", pref.getString("parent_education", "010601"));
			params.put("city_type", pref.getString("city_type", "010301"));
			MyAppliction.getInstance().execute(new SaveFamilyInfoRunnable(activity, params));
		}
		String avatarPath = pref.getString("baby_avatar", "");
		if (!StringUtils.isEmpty(avatarPath)) {
			// A path that no longer decodes, such as a missing or unreadable file, gives null and
			// the avatar upload is skipped.
			Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
			if (bitmap != null) {
				UploadFile file = new UploadFile();
				file.name = System.currentTimeMillis() + ".jpg";
				file.contentType = "jpg";
				file.fieldName = "img_file";
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
				// contentType is "jpg", so the ternary picks JPEG, at quality 100.
				bitmap.compress("png".equals(file.contentType) ? Bitmap.CompressFormat.PNG : format, 100, stream);
				// The whole compressed image is held in memory and wrapped as the upload stream.
				file.stream = new ByteArrayInputStream(stream.toByteArray());
				HashMap params = new HashMap();
				params.put("user_id", MyAppliction.getInstance().getUserId());
				// The decoded width and height go along as text in "w" and "h", e.g. "640" and
				// "480".
				params.put("w", "" + bitmap.getWidth());
				params.put("h", "" + bitmap.getHeight());
				MyAppliction.getInstance().execute(new UploadAvatarRunnable(activity, params, file));
			}
		}
	}
}
