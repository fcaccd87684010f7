/*
 * Saves the crop through the activity, then sends it with MultipartPoster as a multipart form
 * carrying the user id and the pixel size. The outcome reaches activity.handler as a Message.
 */
package com.galtavik.util.cropimage;

import android.graphics.Bitmap;
import android.os.Message;

import com.galtavik.common.data.UploadFile;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.MultipartPoster;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Writes the crop to temp.jpg and uploads it as the user's avatar. The handler gets what=4 with
 * the stored image's URL (reply key imgurl), or what=-1 when the upload failed.
 */
final class UploadTask implements Runnable {
	final CropImage activity;
	final Bitmap bitmap;

	UploadTask(CropImage cropImage, Bitmap croppedImage) {
		activity = cropImage;
		bitmap = croppedImage;
	}

	@Override
	public final void run() {
		activity.saveBitmap(bitmap);

		UploadFile file = new UploadFile();
		// Names the file after the current time in milliseconds.
		file.name = System.currentTimeMillis() + ".jpg";
		file.contentType = "jpg";
		file.fieldName = "img_file";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole JPEG, at quality 100, is held in memory before posting.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		file.stream = new ByteArrayInputStream(out.toByteArray());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", MyAppliction.getInstance().getUserId());
		params.put("w", "" + bitmap.getWidth());
		params.put("h", "" + bitmap.getHeight());

		JsonResult result = new JsonResult();
		new MultipartPoster().post("http://mobile.app.example/api/Api_pic_avatar.php",
				params, new UploadFile[] { file }, result);
		// A missing reply object gives an empty URL; the isEmpty check below treats that and null
		// alike as failure.
		String imgUrl = result.getObject() == null ? "" : result.getObject().getString("imgurl");

		Message message = new Message();
		// Any non-empty imgurl counts as success (4); the URL travels in obj either way.
		message.what = StringUtils.isEmpty(imgUrl) ? -1 : 4;
		message.obj = imgUrl;
		activity.handler.sendMessage(message);
	}
}
