/*
 * Edits the baby profile (nickname, parent name, birth date, sex and avatar) and saves it to the
 * "presonal_property" preferences read by BabyInfoActivity. Launched without extras or with
 * isFirst true, it acts as first-run setup and moves on to FamilySettingActivity after saving.
 * With isFirst false it returns result 2, or for a logged-in user uploads the values through a
 * background runnable. Avatar picking comes back as request 1 (a content Uri) or 2 (a photo
 * already in temp.jpg). Both paths stage temp.jpg at the root of external storage and open
 * CropImage with request 3, whose result stores the avatar. The chosen sex is kept as a non-null
 * tag on exactly one of three image views.
 */
package com.galtavik.personal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtavik.BaseActivity;
import com.galtavik.MenuActivity;
import com.galtavik.R;
import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.galtavik.util.cropimage.CropImage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BabySettingActivity extends BaseActivity implements
		View.OnClickListener {

	EditText birthEdit;
	private EditText nicknameEdit;
	ImageView avatarView;
	private EditText parentNameEdit;
	private Bitmap avatarBitmap;
	private ImageView maleSexView;
	private ImageView femaleSexView;
	private ImageView unknownSexView;
	/**
	 * Created in onCreate with pattern yyyy-MM-dd. It parses the birth field both for the date
	 * picker and on save.
	 */
	SimpleDateFormat dateFormat;
	/**
	 * True unless the launching intent's extras carry isFirst false. It selects the first-run or
	 * the edit flow for the back buttons, analytics and the save step.
	 */
	private boolean isFirstSetup = true;
	Handler handler = new BabySettingHandler(this);

	/**
	 * Shows the cropped image at path and records where the avatar lives. For a logged-in user
	 * that is the imgUrl returned by the crop screen, which loadAvatar then fetches; otherwise a
	 * copy is written to user/baby_avatar.img under the base directory and that full path is
	 * stored. Nothing happens when path is empty or the avatar view is missing.
	 */
	private void saveAvatar(String path, String imgUrl) {

		if (!StringUtils.isEmpty(path)) {
			avatarBitmap = BitmapFactory.decodeFile(path);
			if (avatarView != null) {
				avatarView.setImageBitmap(avatarBitmap);
				// 已登录时保存服务端返回的头像地址，否则保存到本地
				if (MyAppliction.getInstance().isLoggedIn()) {
					getSharedPreferences("presonal_property",
							Context.MODE_PRIVATE).edit()
							.putString("baby_avatar", imgUrl).commit();
					loadAvatar(imgUrl);
				} else {
					FileUtils.saveBitmap(avatarBitmap, AppConfig.baseDir
							+ "user/", "baby_avatar.img");
					getSharedPreferences("presonal_property",
							Context.MODE_PRIVATE)
							.edit()
							.putString("baby_avatar",
									AppConfig.baseDir + "user/baby_avatar.img")
							.commit();
				}
			}
		}
	}

	/**
	 * Decodes the chosen image, optionally turns a landscape image upright, rewrites it as
	 * temp.jpg at the external storage root and opens CropImage on that file with request code 3.
	 * An empty path, an out-of-memory decode or an undecodable file each shows a toast and returns
	 * before anything is written.
	 */
	private void prepareCropImage(String path, boolean needCheck) {

		if (StringUtils.isEmpty(path)) {
			showToast("图片不存在");
		} else {
			Bitmap bm = null;
			try {
				bm = BitmapFactory.decodeFile(path);
			} catch (OutOfMemoryError e) {
				showToast("图片太大");
				return;
			}
			if (bm == null) {
				showToast("图片解析错误");
				return;
			}

			if (needCheck) {
				// With needCheck set, a bitmap wider than it is tall is rotated 90 degrees, so
				// 4000x3000 becomes 3000x4000. If the rotation runs out of memory, the unrotated
				// bitmap is kept and still saved.
				boolean isRotation = bm.getWidth() > bm.getHeight();
				if (isRotation) {
					Matrix matrix = new Matrix();
					matrix.postRotate(90);
					try {
						bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
								bm.getHeight(), matrix, true);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}
			// For a camera result this overwrites the same temp.jpg that was just decoded.
			// CropImage receives the file location through the path extra.
			FileUtils.saveBitmap(bm, Environment.getExternalStorageDirectory()
					+ "/", "temp.jpg");

			Intent i = new Intent(this, CropImage.class);

			Bundle bu = new Bundle();
			bu.putString("path", Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			i.putExtras(bu);

			startActivityForResult(i, 3);
		}
	}

	/**
	 * Online, the cached entry is removed so the URL is fetched again, and a drawable returned at
	 * once is shown and saved under a sanitized name in the image directory. Offline, only the
	 * image-directory copy is tried. Both callbacks receive this activity.
	 */
	private void loadAvatar(String avatar) {
		ApiClient api = ApiClient.getInstance();
		if (api.isNetworkAvailable(this)) {
			ImageCache.getInstance().removeCache(avatar);
			Drawable drawable = ImageCache.getInstance().loadDrawable(avatar,
					new BabySettingAvatarCallback(this), null);
			if (drawable != null) {
				avatarView.setImageDrawable(drawable);
				String key = FileUtils.sanitizeFileName(avatar);
				FileUtils.saveBitmap(((BitmapDrawable) drawable).getBitmap(),
						AppConfig.imageDir, key);
			}
		} else {
			Drawable drawable = ImageCache.getInstance().loadCachedDrawable(
					AppConfig.imageDir, avatar,
					new BabySettingDefaultAvatarCallback(this), null);

			if (drawable != null) {
				avatarView.setImageDrawable(drawable);
			}
		}

	}

	/**
	 * Each of the three select methods checks one view, tags it with "1" and clears the other two.
	 * The save step then tests the tags in the order male, female, unknown.
	 */
	private void selectMaleSex() {
		maleSexView.setImageResource(R.drawable.check_yes);
		femaleSexView.setImageResource(R.drawable.check_no);
		unknownSexView.setImageResource(R.drawable.check_no);

		maleSexView.setTag("1");
		femaleSexView.setTag(null);
		unknownSexView.setTag(null);

	}

	private void selectFemaleSex() {

		femaleSexView.setImageResource(R.drawable.check_yes);
		maleSexView.setImageResource(R.drawable.check_no);
		unknownSexView.setImageResource(R.drawable.check_no);

		femaleSexView.setTag("1");
		maleSexView.setTag(null);
		unknownSexView.setTag(null);

	}

	private void selectUnknownSex() {

		unknownSexView.setImageResource(R.drawable.check_yes);
		femaleSexView.setImageResource(R.drawable.check_no);
		maleSexView.setImageResource(R.drawable.check_no);

		unknownSexView.setTag("1");
		femaleSexView.setTag(null);
		maleSexView.setTag(null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				Uri uri = data.getData();
				if (uri != null) {
					// Resolves the picked content Uri to a file path through the media DATA
					// column.
					Cursor cursor = managedQuery(uri,
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					int column_index = cursor == null ? -1 : cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					// A provider without a file path (no cursor, column, row or value) gives null,
					// which prepareCropImage reports.
					String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
					boolean needCheck = false;
					// A path containing camera in lower, title or upper case is treated as a photo
					// that may need rotating; for example, a path under DCIM/Camera sets
					// needCheck.
					if (path != null && (path.contains("camera") || path.contains("Camera")
							|| path.contains("CAMERA"))) {
						needCheck = true;
					}
					prepareCropImage(path, needCheck);
				} else {

					showToast("错误!");
				}

			} else if (requestCode == 2) {
				// 如果是新照片
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/" + "temp.jpg");
				// Request 2 expects the photo already written to temp.jpg. If the file is absent,
				// nothing happens.
				if (file.exists()) {
					prepareCropImage(Environment.getExternalStorageDirectory()
							+ "/" + "temp.jpg", true);
				}

			} else if (requestCode == 3) {

				// The crop result may carry imgurl. Without extras an empty URL is passed, and
				// saveAvatar only uses the URL for a logged-in user.
				if (data.getExtras() != null) {
					String imgUrl = data.getExtras().getString("imgurl");
					saveAvatar(Environment.getExternalStorageDirectory() + "/"
							+ "temp.jpg", imgUrl);
				} else {

					saveAvatar(Environment.getExternalStorageDirectory() + "/"
							+ "temp.jpg", "");

				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.my_info_birth: {
			Calendar c = Calendar.getInstance();
			// The picker opens on the date in the field when it parses as yyyy-MM-dd, otherwise on
			// today. A parse failure is only logged.
			if (!StringUtils.isEmpty(birthEdit.getText().toString().trim())) {
				try {
					c.setTime(dateFormat.parse(birthEdit.getText().toString()
							.trim()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			new DatePickerDialog(this, new BabySettingDateSetListener(this),
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH)).show();

			break;
		}

		case R.id.my_info_preperebirth: {
			// Fills the birth field with today's date one year ahead, for a user who is preparing
			// for pregnancy.
			Calendar calendar = Calendar.getInstance();

			calendar.add(Calendar.YEAR, 1);
			// This local formatter uses the same pattern as the field, so the text it writes is
			// parseable by the picker and the save step.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String dateText = dateFormat.format(calendar.getTime());
			EditText et = (EditText) findViewById(R.id.my_info_birth);
			et.setText(dateText);
			showToast("您也可以手动设置准备怀孕时间");

			break;
		}
		case R.id.my_info_portrait_btn: {

			// The choices come from the imgSrc string array. The pick listener receives this
			// activity, and the cancel button uses a separate dismiss listener.
			AlertDialog dialog = new AlertDialog.Builder(BabySettingActivity.this)
					.setItems(getResources().getStringArray(R.array.imgSrc),

					new BabySettingPickListener(this)).setPositiveButton("取消",
							new BabySettingDismissListener(this)).show();

			break;
		}

		case R.id.my_info_male_icon:
			selectMaleSex();
			break;
		case R.id.my_info_female_icon:
			selectFemaleSex();
			break;

		case R.id.my_info_unknown_icon:
			selectUnknownSex();
			break;
		case R.id.baby_setting_ok_btn: {
			// Fields are checked in the order nickname, parent name, birth. The first empty one
			// shows a toast and returns without saving anything.
			String nickname = nicknameEdit.getText().toString().trim();

			if (StringUtils.isEmpty(nickname)) {
				showToast("请输入宝宝昵称");
				return;
			}

			String parentName = parentNameEdit.getText().toString().trim();

			if (StringUtils.isEmpty(parentName)) {

				showToast("请输入家长昵称");
				return;
			}
			String birth = birthEdit.getText().toString().trim();

			if (StringUtils.isEmpty(birth)) {
				showToast("请输入宝宝生日或预产期");
				return;
			}

			SharedPreferences preferences = getSharedPreferences(
					"presonal_property", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			// 保存宝宝名称
			edit.putString("baby_nickname", nickname);
			// 保存家长名称
			edit.putString("parent_name", parentName);
			// 保存生日
			edit.putString("baby_birth", birth);

			Calendar calendar = Calendar.getInstance();

			try {
				calendar.setTime(dateFormat.parse(birth));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// Male is stored as 010102, female as 010103 and anything else as 010101, the same
			// codes BabyInfoActivity maps back to labels.
			if (maleSexView.getTag() != null) {
				// 保存性别
				edit.putString("baby_sex", "010102");

			} else if (femaleSexView.getTag() != null) {
				// 保存性别
				edit.putString("baby_sex", "010103");

			} else {
				// 保存性别
				edit.putString("baby_sex", "010101");
			}

			// commit returns after the write, and the preferences object read below already holds
			// these new values.
			edit.commit();

			showToast("宝宝信息设置成功");

			// First run: result 2 goes to the caller and setup moves on to family settings. In
			// edit mode a logged-in user's committed values are read back and uploaded in the
			// background; otherwise the screen closes with result 2.
			if (isFirstSetup) {

				setResult(2);

				startActivity(new Intent(this, FamilySettingActivity.class));
				finish();
			} else {

				if (MyAppliction.getInstance().isLoggedIn()) {

					// The upload reads the just-committed values back and sends them under server
					// field names, some of which differ from the preference keys (parent_nickname,
					// baby_birthday).
					String userId = MyAppliction.getInstance().getUserId();

					String baby_nickname = preferences.getString("baby_nickname", "");

					String parent_nickname = preferences.getString("parent_name", "");

					String baby_birthday = preferences.getString("baby_birth", "");

					String baby_sex = preferences.getString("baby_sex", "010101");

					// The progress dialog is shown before the runnable is queued. The runnable
					// gets this activity and the parameter map.
					showProgress("宝宝信息保存中,请稍等...");

					Map<String, String> params = new HashMap<String, String>();
					params.put("user_id", userId);
					params.put("baby_nickname", baby_nickname);
					params.put("parent_nickname", parent_nickname);
					params.put("baby_birthday", baby_birthday);
					params.put("baby_sex", baby_sex);

					MyAppliction.getInstance().execute(new BabySettingSaveRunnable(this, params));

				}else{
					// Result 2 is the code BabyInfoActivity checks before refreshing its labels.
					setResult(2);
					finish();
				}

			}

			break;
		}

		case R.id.baby_setting_back_btn: {

			// Reorder-to-front brings an existing MenuActivity forward rather than stacking a new
			// one, and this screen then finishes.
			Intent i = new Intent(this, MenuActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			finish();
			break;
		}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.babysetting);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Missing extras keep the first-run default, and a missing isFirst key also reads as true.
		if (this.getIntent().getExtras() != null) {
			isFirstSetup = this.getIntent().getExtras().getBoolean("isFirst",
					true);
		}

		if (!this.isFirstSetup) {
			MobclickAgent.onEvent(this, "27");
		}

		// First run wires its own back button. Edit mode shows the shared title bar and back
		// controls, binds them, and hides the first-run button and title.
		if (this.isFirstSetup) {
			findViewById(R.id.baby_setting_back_btn).setOnClickListener(this);
		} else {
			findViewById(R.id.user_info_back_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.title_back_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.baby_setting_back_btn2).setVisibility(View.VISIBLE);
			bindButtons();
			findViewById(R.id.baby_setting_back_btn).setVisibility(View.GONE);
			findViewById(R.id.baby_setting_title_layout).setVisibility(View.GONE);
		}

		birthEdit = (EditText) findViewById(R.id.my_info_birth);
		nicknameEdit = (EditText) findViewById(R.id.my_info_nickname);
		parentNameEdit = (EditText) findViewById(R.id.my_info_parent_nickname);
		maleSexView = (ImageView) findViewById(R.id.my_info_male_icon);
		femaleSexView = (ImageView) findViewById(R.id.my_info_female_icon);
		unknownSexView = (ImageView) findViewById(R.id.my_info_unknown_icon);

		avatarView = (ImageView) findViewById(R.id.my_info_portrait_btn);

		findViewById(R.id.baby_setting_ok_btn).setOnClickListener(this);
		findViewById(R.id.my_info_birth).setOnClickListener(this);
		findViewById(R.id.my_info_portrait_btn).setOnClickListener(this);

		findViewById(R.id.my_info_male_icon).setOnClickListener(this);
		findViewById(R.id.my_info_female_icon).setOnClickListener(this);
		findViewById(R.id.my_info_unknown_icon).setOnClickListener(this);
		findViewById(R.id.my_info_preperebirth).setOnClickListener(this);

		// Pre-fills the form from saved values, so edit mode opens on the current profile and
		// first run on empty fields.
		SharedPreferences preferences = getSharedPreferences(
				"presonal_property", Context.MODE_PRIVATE);
		nicknameEdit.setText(preferences.getString("baby_nickname", ""));
		parentNameEdit
				.setText(preferences.getString("parent_name", ""));

		birthEdit.setText(preferences.getString("baby_birth", ""));

		// Same code-to-choice mapping as in BabyInfoActivity: empty or 010101 is unknown, 010103
		// is female and anything else is male.
		String sex = preferences.getString("baby_sex", "010101");
		if (StringUtils.isEmpty(sex) || "010101".equals(sex)) {
			this.selectUnknownSex();
		} else if ("010103".equals(sex)) {

			this.selectFemaleSex();
		} else {

			this.selectMaleSex();
		}

		String avatar = preferences.getString("baby_avatar", "");

		// An http value is fetched through loadAvatar. Any other value is decoded as a local file,
		// and a null decode leaves the default image.
		if (!StringUtils.isEmpty(avatar)) {
			if (avatar.startsWith("http")) {
				loadAvatar(avatar);
			} else {
				avatarBitmap = BitmapFactory.decodeFile(avatar);
				if (avatarBitmap != null) {
					avatarView.setImageBitmap(avatarBitmap);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Removes the staged temp.jpg when the screen is destroyed. If the file does not exist,
		// delete simply returns false.
		File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ "temp.jpg");
		file.delete();

		super.onDestroy();
	}

}
