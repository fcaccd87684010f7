/*
 * Displays the baby profile stored in the "presonal_property" preferences and opens
 * BabySettingActivity to create or edit it. onCreate opens the editor at once when no nickname is
 * saved; otherwise refreshBabyInfo fills the labels and avatar. The editor is started with request
 * code 1 and isFirst false. Only result code 2 for that request refreshes the screen, and any
 * other result closes this activity.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 宝宝信息控制器
 */
public class BabyInfoActivity extends BaseActivity implements View.OnClickListener {

	ImageView avatarView;
	private TextView nicknameView;
	private TextView sexView;
	private TextView birthView;
	private TextView parentNameView;
	private SharedPreferences preferences;

	/**
	 * Reads every value fresh from preferences, so it can run again after the editor saves. A
	 * missing string shows as empty text after its label.
	 */
	private void refreshBabyInfo() {

		nicknameView.setText("宝宝昵称："
				+ preferences.getString("baby_nickname", ""));
		parentNameView.setText("家长昵称："
				+ preferences.getString("parent_name", ""));
		birthView
				.setText("宝宝生日：" + preferences.getString("baby_birth", ""));

		// Sex codes: empty or 010101 shows unknown, and 010103 shows female. Any other value, such
		// as 010102, shows male.
		String sex = preferences.getString("baby_sex", "010101");
		if (StringUtils.isEmpty(sex) || "010101".equals(sex)) {
			sexView.setText("宝宝性别：未知");
		} else if ("010103".equals(sex)) {

			sexView.setText("宝宝性别：女");
		} else {

			sexView.setText("宝宝性别：男");
		}

		// The avatar is either a URL starting with http or a local file path. An empty value
		// leaves the current image untouched.
		String avatar = preferences.getString("baby_avatar", "");

		if (!StringUtils.isEmpty(avatar)) {

			if (avatar.startsWith("http")) {
				ApiClient api = ApiClient.getInstance();
				if (api.isNetworkAvailable(this)) {
					// Removing the cached entry first forces the URL to be loaded again, so a
					// changed avatar behind the same URL is picked up. A drawable returned
					// immediately is shown and written to the image directory under a file name
					// sanitized from the URL; a null return leaves the view as is here.
					ImageCache.getInstance().removeCache(avatar);
					Drawable drawable = ImageCache.getInstance().loadDrawable(
							avatar, new BabyInfoAvatarCallback(this), null);
					if (drawable != null) {
						avatarView.setImageDrawable(drawable);
						String key = FileUtils.sanitizeFileName(avatar);
						FileUtils
								.saveBitmap(((BitmapDrawable) drawable)
										.getBitmap(), AppConfig.imageDir, key);
					}
				} else {
					// Offline, only the copy saved in the image directory is tried, with a
					// callback that receives this activity.
					Drawable drawable = ImageCache.getInstance()
							.loadCachedDrawable(AppConfig.imageDir, avatar,
									new BabyInfoDefaultAvatarCallback(this),
									null);

					if (drawable != null) {
						avatarView.setImageDrawable(drawable);
					}
				}
			} else {

				// decodeFile yields null for a missing or unreadable file, in which case the
				// current image stays.
				Bitmap avatarBitmap = BitmapFactory.decodeFile(avatar);
				if (avatarBitmap != null) {
					avatarView.setImageBitmap(avatarBitmap);
				}
			}

		}
	}

	private void openBabySetting() {

		Intent intent = new Intent(this, BabySettingActivity.class);
		Bundle bu = new Bundle();
		bu.putBoolean("isFirst", false);
		intent.putExtras(bu);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with result 2 means the editor saved. Any other outcome, including backing out
		// of the editor opened for a missing profile, finishes this screen.
		if (requestCode == 1 && resultCode == 2) {
			refreshBabyInfo();
		} else {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.baby_info_edit_btn:
			openBabySetting();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.babyinfo);
		// Same preference file and keys that BabySettingActivity writes.
		preferences = getSharedPreferences("presonal_property",
				Context.MODE_PRIVATE);
		bindButtons();
		findViewById(R.id.baby_info_edit_btn).setOnClickListener(this);

		nicknameView = (TextView) findViewById(R.id.baby_info_nickname);
		parentNameView = (TextView) findViewById(R.id.baby_info_parent_nick_name);
		sexView = (TextView) findViewById(R.id.baby_info_sex);
		birthView = (TextView) findViewById(R.id.baby_info_birth);
		avatarView = (ImageView) findViewById(R.id.baby_info_portrait);

		String nickname = preferences.getString("baby_nickname", "");
		if (StringUtils.isEmpty(nickname)) {

			// No nickname means no profile has been saved yet, so the editor opens before any
			// labels are filled.
			openBabySetting();
		} else {
			refreshBabyInfo();
		}
		MobclickAgent.onEvent(this, "27");
	}

}
