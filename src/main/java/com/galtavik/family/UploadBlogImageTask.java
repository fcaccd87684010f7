/*
 * Publishes a blog entry with an optional picture. A drawable, if given, is shrunk to fit 1024
 * pixels on its longer side, compressed at quality 80 and posted with the form fields as a
 * multipart request. Without a drawable the same fields go with no file. Every outcome reaches the
 * activity's uiHandler as message 4: arg1 is 1 for success, 2 for a server refusal or an image
 * that could not be scaled, and -1 for a failed request.
 */
package com.galtavik.family;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.data.UploadFile;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.MultipartPoster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

final class UploadBlogImageTask implements Runnable {
	final Drawable drawable;

	final LogActivity activity;

	final Map params;

	UploadBlogImageTask(LogActivity activity, Drawable drawable,
			Map params) {
		this.activity = activity;
		this.drawable = drawable;
		this.params = params;
	}

	public final void run() {
		// A non-null drawable must be a BitmapDrawable, or the cast fails.
		Bitmap bitmap = drawable != null ? ((BitmapDrawable) drawable)
				.getBitmap() : null;
		boolean hasPicture = true;
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Scale images larger than 1024px on either side down to fit
			if ((width > 1024) || (height > 1024))
				try {
					Matrix matrix = new Matrix();
					float scale;
					// The scale divides by the larger side; e.g. 3000×2000 gives 1024/3000 ≈
					// 0.341, or about 1024×683.
					if (width > height)
						scale = 1024.0F / width;
					else
						scale = 1024.0F / height;
					matrix.postScale(scale, scale);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(),
							matrix, true);
				} catch (Exception e) {
					activity.hideProgress();
					activity.cleanTempFiles();
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(4, 2, 0, "图片太大，无法上传"));
					return;
				} catch (OutOfMemoryError error) {
					activity.hideProgress();
					activity.cleanTempFiles();
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(4, 2, 0, "图片太大，无法上传"));
					return;
				}
		} else {
			hasPicture = false;
		}

		JsonResult result = new JsonResult();
		ApiStatus status = ApiStatus.ERROR;
		MultipartPoster poster = new MultipartPoster();
		if (!hasPicture) {
			status = poster.post(
					"http://mobile.parenting.example/api/Api_blogarticle_insert.php",
					this.params, null, result);
		} else {
			UploadFile file = new UploadFile();
			file.name = (System.currentTimeMillis() + ".jpg");
			file.contentType = "jpg";
			file.fieldName = "img_file";
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
			// contentType is set to "jpg" just above, so this branch is not taken and JPEG is
			// used.
			if ("png".equals(file.contentType))
				compressFormat = Bitmap.CompressFormat.PNG;
			bitmap.compress(compressFormat, 80,
					outputStream);
			file.stream = new ByteArrayInputStream(outputStream
					.toByteArray());
			status = poster.post(
					"http://mobile.parenting.example/api/Api_blogarticle_insert.php",
					this.params, new UploadFile[] { file },
					result);
		}
		Message message = new Message();
		message.what = 4;
		if (ApiStatus.NORMAL == status) {
			JsonMap json = result.getObject();
			message.obj = json.getString("message");
			if ("0".equals(json.getString("status")))
				message.arg1 = 1;
			else
				message.arg1 = 2;
		} else {
			// With arg1 -1, obj stays null, so the receiver must not read obj for this case.
			message.arg1 = -1;
		}
		activity.uiHandler.sendMessage(message);
	}
}
