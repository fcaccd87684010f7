/*
 * Lets the user pick a wallpaper from the gallery or a camera shot and shows it. The user can then
 * save it to temp.jpg for WallpaperYulanActivity to preview, or save it under AppConfig.baseDir
 * and record that path in "app_setting". onCreate shows the saved wallpaper. onActivityResult
 * loads a picked image through loadWallpaper into the bitmap field, and onClick writes that field
 * out.
 */
package com.galtavik.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 设置壁纸
 * 
 */
public class WallpaperActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imageView;
	/**
	 * The image most recently loaded by loadWallpaper, which both save buttons write out; the
	 * image onCreate displays is held in a separate local.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口布局
		setContentView(R.layout.activity_wallpaper);

		imageView = (ImageView) findViewById(R.id.wallpager_img);
		findViewById(R.id.wallpager_ok).setOnClickListener(this);
		findViewById(R.id.wallpager_yulan).setOnClickListener(this);
		imageView.setOnClickListener(this);
		// 绑定接钮
		bindButtons();

		SharedPreferences pref = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
		String wallpager = pref.getString("wallpager", "");
		// With no saved wallpaper path, the layout's own image stays.
		if (!StringUtils.isEmpty(wallpager)) {
			// If storage is not mounted or the saved file is gone, the bundled img_default is
			// shown instead.
			if (FileUtils.isSdCardMounted() && new File(wallpager).exists()) {
				Bitmap bitmap = null;
				try {
					bitmap = BitmapFactory.decodeFile(wallpager);
					// A file that cannot be decoded, or does not fit in memory, returns early and
					// leaves the layout's image.
					if (null == bitmap) {
						return;
					}
				} catch (OutOfMemoryError e) {
					return;
				}
				imageView.setImageBitmap(bitmap);
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_default);
				if (null != bitmap) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the temp.jpg written for the preview when this screen is destroyed.
		File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
		file.delete();
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 结果码不等于取消时候
		if (resultCode == RESULT_OK) {

			// Request code 1 is handled as a gallery pick whose Uri is resolved to a file path; 2
			// as a camera shot loaded from temp.jpg.
			if (requestCode == 1 || requestCode == 2) {
				// 相册返回
				if (requestCode == 1) {
					Uri uri = data.getData();
					if (uri != null) {
						Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						int index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						// 没有文件路径的图片来源（无游标、列、行或值）得到 null
						String path = index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
						if (path == null) {
							showToast("错误!");
						} else {
							// Paths containing "camera" in any of the three checked spellings are
							// treated as camera photos, which get rotated and scaled to the
							// screen.
							loadWallpaper(path, path.contains("camera") || path.contains("Camera") || path.contains("CAMERA"));
							findViewById(R.id.wallpager_ok).setVisibility(View.VISIBLE);
						}
					} else {
						showToast("错误!");
					}
				}
				// 拍照返回
				else if (requestCode == 2) {
					loadWallpaper(Environment.getExternalStorageDirectory() + "/temp.jpg", true);
					findViewById(R.id.wallpager_ok).setVisibility(View.VISIBLE);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadWallpaper(String path, boolean isCameraFile) {
		if (!StringUtils.isEmpty(path)) {
			showProgress("请稍后...");
			Bitmap decoded;
			try {
				decoded = BitmapFactory.decodeFile(path);
			} catch (OutOfMemoryError e) {
				// When out of memory, the progress is hidden and the previous bitmap is kept.
				hideProgress();
				return;
			}
			// 文件缺失或无法解码时保留原图
			if (decoded == null) {
				hideProgress();
				showToast("图片解析错误");
				return;
			}
			bitmap = decoded;

			// 竖
			if (isCameraFile) {
				Matrix matrix = new Matrix();
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				int toWidth = dm.widthPixels;
				int toHeight = dm.heightPixels;

				// A landscape 4000x3000 photo on a 1080x1920 screen is rotated 90 degrees, then
				// scaled by 1080/3000 = 0.36 across and 1920/4000 = 0.48 down, giving 1080x1920. A
				// portrait 3000x4000 photo gets the same scales without rotation. Each axis is
				// scaled separately, so the aspect ratio can change.
				if (bitmap.getWidth() > bitmap.getHeight()) {
					matrix.postRotate(90);
					matrix.postScale(toWidth * 1.0f / height, toHeight * 1.0f / width);
				} else {
					matrix.postScale(toWidth * 1.0f / width, toHeight * 1.0f / height);
				}

				// If the transformed copy does not fit in memory, bitmap keeps the decoded image
				// untransformed.
				try {
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				} catch (OutOfMemoryError e) {
				}
			}
			imageView.setImageBitmap(bitmap);
			hideProgress();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallpager_img:
			// Item clicks in the dialog go to WallpaperPickListener and the cancel button to
			// WallpaperDismissListener.
			new AlertDialog.Builder(this).setItems(getResources().getStringArray(R.array.user_wallpager_type), new WallpaperPickListener(this))
					.setPositiveButton("取消", new WallpaperDismissListener(this)).show();
			break;
		case R.id.wallpager_ok:
			showProgress("请稍后...");
			// Writes the current bitmap to temp.jpg, the file WallpaperYulanActivity reads for its
			// preview.
			FileUtils.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getPath() + "/", "temp.jpg");
			hideProgress();
			Intent intent = new Intent(WallpaperActivity.this, WallpaperYulanActivity.class);
			startActivity(intent);
			break;
		case R.id.wallpager_yulan:
			// Records an analytics event before saving.
			MobclickAgent.onEvent(this, "29"); // 统计
			showProgress("请稍后...");
			FileUtils.saveBitmap(bitmap, AppConfig.baseDir + "/user/", "wallpaper.img");
			hideProgress();
			AppConfig.wallpaperChanged = true;
			SharedPreferences.Editor editor = getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
			// Storing this path under "wallpager" makes the next onCreate of this screen show the
			// saved image.
			editor.putString("wallpager", AppConfig.baseDir + "/user/wallpaper.img");
			editor.commit();
			showToast("壁纸设置成功");
			finish();
			break;
		}
	}
}
