package com.galtavik.personal;

import com.galtavik.common.utils.ApiClient;

import java.util.Map;

final class SaveBabyInfoRunnable implements Runnable {
  final Map params;
  final RegActivity activity;
  
  SaveBabyInfoRunnable(RegActivity paramRegActivity, Map paramMap) {
    this.activity = paramRegActivity;
    this.params = paramMap;
  }
  
  @Override
  public final void run() {
    ApiClient.getInstance().requestStatus("Api_user_savebabyinfo.php", this.params);
  }
}
