/*
 * Handles the choose-avatar dialog by launching either an image picker or the camera for
 * BabySettingActivity. It launches neither and shows a toast when external storage is not mounted.
 */
package com.galtavik.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galtavik.common.utils.FileUtils;

import java.io.File;

final class BabySettingPickListener implements
		DialogInterface.OnClickListener {
	final BabySettingActivity activity;

	BabySettingPickListener(BabySettingActivity babysettingactivity) {
		activity = babysettingactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		if (!FileUtils.isSdCardMounted()) {
			activity.showToast("没有装载存储卡");
		} else {
			// Item 0 opens a content picker limited to images and comes back with request code 1;
			// any other item starts the camera with request code 2.
			if (which == 0) {
				Intent intent = new Intent(
						"android.intent.action.GET_CONTENT", null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				activity.startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				// The camera is told to write its photo to temp.jpg in the external storage root,
				// so the picture lands in that file rather than coming back inside the result
				// intent.
				intent.putExtra(
						"output",
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "temp.jpg")));
				activity.startActivityForResult(intent, 2);
			}
		}
	}
}
