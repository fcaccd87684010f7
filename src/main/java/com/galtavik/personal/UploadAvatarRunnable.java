package com.galtavik.personal;

import com.galtavik.common.data.UploadFile;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.MultipartPoster;

import java.util.HashMap;

final class UploadAvatarRunnable implements Runnable {
  final HashMap params;
  final UploadFile file;
  final RegActivity activity;
  
  UploadAvatarRunnable(RegActivity paramRegActivity, HashMap paramHashMap, UploadFile paramUploadFile) {
    this.activity = paramRegActivity;
    this.params = paramHashMap;
    this.file = paramUploadFile;
  }
  
  @Override
  public final void run() {
    JsonResult localJsonResult = new JsonResult();
    new MultipartPoster().post("http://mobile.app.example/api/Api_pic_avatar.php", this.params, new UploadFile[] { this.file }, localJsonResult);
  }
}
