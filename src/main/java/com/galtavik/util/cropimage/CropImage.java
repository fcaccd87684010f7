/*
 * Lets the user select a region of an image file passed in the path extra, then either returns the
 * cropped JPEG to the caller or saves or uploads it as an avatar. onCreate decodes the file, wires
 * the save and cancel buttons, gives the bitmap to CropImageView and starts a worker thread behind
 * a progress dialog. onSaveClicked crops from highlightView's drawRect. The saving flag links
 * these steps: it is raised before an avatar save or upload and cleared by saveBitmap, and while
 * it is set both onSaveClicked and the view's touch handling do nothing.
 */
package com.galtavik.util.cropimage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The activity can crop specific region of interest from an image.
 */
public class CropImage extends MonitoredActivity {
	
	/**
	 * Set from the isupload extra, default true; false means crop and return the file to the
	 * caller with no size limits.
	 */
	boolean upload = true;

	final Handler mainHandler = new Handler();

	/**
	 * Receives the result of the local avatar save, with what set to 3 on success or -1 on failure
	 * and the cropped bitmap as obj.
	 */
	Handler handler = new CropHandler(this);
	Runnable placeHighlight = new CropRunnable(this);
	
	CropImageView cropView;

	/**
	 * True while an avatar save or upload runs; onSaveClicked returns early and CropImageView
	 * ignores touches while it is set.
	 */
	boolean saving;

	Bitmap bitmap;
	
	ProgressDialog progressDialog;
	
	/**
	 * Crop selection read by onSaveClicked; while it is null the save button does nothing.
	 */
	HighlightView highlightView;
	
	/**
	 * When true, the crop is made round and the area outside the circle is transparent.
	 */
	boolean circle = false;

	/**
	 * Writes a quality 100 JPEG to temp.jpg on external storage, replacing any earlier file;
	 * saving is cleared afterwards even when writing throws. Returns false when the file could
	 * not be written.
	 */
	boolean saveBitmap(Bitmap bitmap) {		
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/temp.jpg");
		// An existing temp.jpg is not deleted, because opening a FileOutputStream truncates it.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		OutputStream outStream = null;
		boolean saved = false;

		try {
			outStream = new FileOutputStream(file);
			// compress returns false when encoding fails, and saved keeps that result.
			boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

			outStream.flush();
			outStream.close();
			saved = compressed;

		} catch (Exception exception) {
		
		} catch (OutOfMemoryError error) {
			
		} finally {
			// Closes the stream if compress or flush threw before the explicit close; closing a
			// stream that is already closed has no effect.
			try {
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
			}
		}
		
		// Cleared on every path, including swallowed exceptions and OutOfMemoryError, which leave
		// saved false.
		saving = false;
		return saved;
	}

	/**
	 * 裁剪选中区域，然后保存到本地或上传
	 */
	void onSaveClicked() {
		if (saving || highlightView == null) {
			return;
		}

		HighlightView hv = highlightView;
		// The casts truncate the float edges, so a left of 10.7 becomes 10; the rectangle is the
		// source region in the original bitmap's pixels.
		Rect srcRect = new Rect((int) hv.drawRect.left, (int) hv.drawRect.top,
				(int) hv.drawRect.right, (int) hv.drawRect.bottom);
		int width = srcRect.width();
		int height = srcRect.height();

		// RGB_565 has no alpha channel, so circle mode needs ARGB_8888 for the cleared corners to
		// become transparent.
		Bitmap croppedImage = Bitmap.createBitmap(width, height,
				circle ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, srcRect, dstRect, null);

		// 圆形裁剪时清除圆外的区域
		if (circle) {
			Canvas circleCanvas = new Canvas(croppedImage);
			Path path = new Path();
			// The circle is centred with radius width/2, so a 300 by 300 crop gets centre 150,150
			// and radius 150.
			path.addCircle(width / 2F, height / 2F, width / 2F,
					Path.Direction.CW);
			// DIFFERENCE limits drawing to the area outside the circle, so CLEAR erases only that
			// part.
			circleCanvas.clipPath(path, Region.Op.DIFFERENCE);
			circleCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}

		// With upload off, the size limits are skipped and the caller receives the file path and
		// pixel size, or RESULT_CANCELED when the file could not be written.
		if (!upload) {
			// 只裁剪，把结果返回给调用方
			boolean saved = saveBitmap(croppedImage);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("width", width);
			bundle.putInt("height", height);
			bundle.putString("path", Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			intent.putExtras(bundle);
			setResult(saved ? RESULT_OK : RESULT_CANCELED, intent);
			finish();
		} else if (width < 250) {
			Toast.makeText(this, "图片宽度必须大于250像素", Toast.LENGTH_SHORT).show();
		} else if (width > 1024) {
			Toast.makeText(this, "图片宽度必须小于1024像素", Toast.LENGTH_SHORT).show();
		} else if (height < 250) {
			Toast.makeText(this, "图片高度必须大于250像素", Toast.LENGTH_SHORT).show();
		} else if (height > 1024) {
			Toast.makeText(this, "图片高度必须小于1024像素", Toast.LENGTH_SHORT).show();
		} else {
			// Raised before the work starts so that repeated taps are ignored; on the local path
			// saveBitmap clears it.
			saving = true;
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			if (!MyAppliction.getInstance().isLoggedIn()) {
				progressDialog.setMessage("保存头像中，请稍等");
				progressDialog.show();
				Message message = new Message();
				message.obj = croppedImage;
				// The file is written synchronously here, and the outcome is then sent to
				// CropHandler.
				message.what = saveBitmap(croppedImage) ? 3 : -1;
				handler.sendMessage(message);
			} else {
				progressDialog.setMessage("上传头像中，请稍等");
				progressDialog.show();
				// The upload runs on the application's executor and carries the cropped bitmap.
				MyAppliction.getInstance().execute(new UploadTask(this, croppedImage));
			}
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// 设置屏幕界面内容
		setContentView(R.layout.cropimage);

		// 获取图片路径
		cropView = (CropImageView) findViewById(R.id.crop_image);
		// Callers must start this activity with extras that hold the image path.
		String path = getIntent().getExtras().getString("path");

		if (StringUtils.isEmpty(path)
				|| !(new File(path)).exists()) {
			Toast.makeText(this, "图片解析错误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// decodeFile returns null for a file it cannot decode, and that also ends the activity.
		bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			Toast.makeText(this, "图片解析错误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		//是直接上传还是只裁剪
		upload = getIntent().getExtras().getBoolean("isupload", true);

		// 全屏显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//保存按钮监听事件
		findViewById(R.id.save).setOnClickListener(
				new SaveClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(
				new CancelClickListener(this));

		// 初始化显示位图
		cropView.setBitmap(bitmap);

		// 在后台线程中处理，期间显示进度框
		CropResultCallback setupJob = new CropResultCallback(this);		
		ProgressDialog dialog = ProgressDialog.show(this, null,
				"请稍候...", true, false);
		// The worker is given the setup callback, the progress dialog and the handler created on
		// this activity's thread.
		new Thread(new CropWorkerRunnable(this, setupJob, dialog, mainHandler)).start();
	}
}
