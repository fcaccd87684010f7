/*
 * Handles the wallpaper source dialog by closing it and then opening an image picker or the camera
 * for WallpaperActivity. When external storage is not mounted, it shows a toast instead.
 */
package com.galtavik.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galtavik.common.utils.FileUtils;

import java.io.File;

final class WallpaperPickListener implements DialogInterface.OnClickListener {
  final WallpaperActivity activity;
  
  WallpaperPickListener(WallpaperActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Dismissing first means the dialog also closes on the no-storage path, which returns early.
    dialog.dismiss();
    if (!FileUtils.isSdCardMounted()) {
      this.activity.showToast("没有装载存储卡");
      return;
    }
    // Item 0 picks an existing image with request code 1. Any other item takes a photo with
    // request code 2, stored at temp.jpg in the external storage root rather than returned in the
    // intent.
    if (which == 0) {
      Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      this.activity.startActivityForResult(intent, 1);
    } else {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
      this.activity.startActivityForResult(intent, 2);
    } 
  }
}
