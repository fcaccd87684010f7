package com.galtavik.personal;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class RegisterRunnable implements Runnable {
  final HashMap params;
  final RegActivity activity;
  final JsonResult response;
  
  RegisterRunnable(RegActivity paramRegActivity, HashMap paramHashMap, JsonResult paramJsonResult) {
    this.activity = paramRegActivity;
    this.params = paramHashMap;
    this.response = paramJsonResult;
  }
  
  @Override
  public final void run() {
    if (ApiClient.getInstance().requestJson("Api_user_register.php", this.params, this.response) == ApiStatus.NORMAL) {
      Message localMessage = new Message();
      JsonMap localJsonMap = this.response.getObject();
      if ("0".equals(localJsonMap.getString("status"))) {
        localMessage.obj = localJsonMap;
        localMessage.what = 1;
        this.activity.handler.sendMessage(localMessage);
        return;
      } 
      localMessage.obj = localJsonMap.getString("message");
      localMessage.what = 2;
      this.activity.handler.sendMessage(localMessage);
      return;
    } 
    this.activity.handler.sendEmptyMessage(-1);
  }
}
