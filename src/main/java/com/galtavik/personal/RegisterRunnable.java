/*
 * Sends the registration form to the register endpoint and reports to activity.handler. It sends
 * what 1 with the JsonMap when status is "0", what 2 with the server message otherwise, and -1
 * when the request status is not NORMAL.
 */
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
  /**
   * Supplied by the caller and filled in place by requestJson; run reads the parsed reply back out
   * of it.
   */
  final JsonResult response;
  
  RegisterRunnable(RegActivity activity, HashMap params, JsonResult response) {
    this.activity = activity;
    this.params = params;
    this.response = response;
  }
  
  @Override
  public final void run() {
    if (ApiClient.getInstance().requestJson("Api_user_register.php", this.params, this.response) == ApiStatus.NORMAL) {
      Message msg = new Message();
      JsonMap data = this.response.getObject();
      // Only the exact string "0" counts as success; every other status value goes down the error
      // path with the server's message.
      if ("0".equals(data.getString("status"))) {
        msg.obj = data;
        msg.what = 1;
        this.activity.handler.sendMessage(msg);
        return;
      } 
      msg.obj = data.getString("message");
      msg.what = 2;
      this.activity.handler.sendMessage(msg);
      return;
    } 
    this.activity.handler.sendEmptyMessage(-1);
  }
}
