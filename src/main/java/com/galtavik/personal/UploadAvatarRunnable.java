/*
 * Uploads one avatar file together with the given form parameters as a single multipart POST to
 * the avatar endpoint. The reply goes into a JsonResult created inside run, and nothing is
 * reported back to RegActivity.
 */
package com.galtavik.personal;

import com.galtavik.common.data.UploadFile;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.MultipartPoster;

import java.util.HashMap;

final class UploadAvatarRunnable implements Runnable {
  final HashMap params;
  final UploadFile file;
  final RegActivity activity;
  
  UploadAvatarRunnable(RegActivity activity, HashMap params, UploadFile file) {
    this.activity = activity;
    this.params = params;
    this.file = file;
  }
  
  @Override
  public final void run() {
    JsonResult result = new JsonResult();
    // The single file is wrapped in a one-element UploadFile array, the form post takes.
    new MultipartPoster().post("http://mobile.app.example/api/Api_pic_avatar.php", this.params, new UploadFile[] { this.file }, result);
  }
}
