/*
 * Turns the upload's Message into the crop screen's outcome: the success codes set RESULT_OK and
 * close the screen, and -1 shows a toast.
 */
package com.galtavik.util.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * what=3: the crop is saved to temp.jpg; what=4: it is uploaded too, obj is its URL, returned as
 * extra imgurl; what=-1: the upload failed, or logged out the crop could not be saved, and the
 * screen stays.
 */
final class CropHandler extends Handler {
	final CropImage activity;

	CropHandler(CropImage cropImage) {
		activity = cropImage;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The dialog is dismissed for every message, even one whose what value matches no case and
		// so changes nothing else.
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 3:
			// The caller reads data.getExtras(), so an (empty) Intent goes back.
			activity.setResult(Activity.RESULT_OK, new Intent());
			activity.finish();
			break;

		case 4:
			Intent intent = new Intent();
			intent.putExtra("imgurl", (String) msg.obj);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;

		case -1:
			// No result is set and finish is not called, so the user can retry from the same crop.
			Toast.makeText(activity, "上传头像失败，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
