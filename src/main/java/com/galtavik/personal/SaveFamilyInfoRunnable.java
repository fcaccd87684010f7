package com.galtavik.personal;

import com.galtavik.common.utils.ApiClient;

import java.util.Map;

final class SaveFamilyInfoRunnable implements Runnable {
  final Map params;
  final RegActivity activity;
  
  SaveFamilyInfoRunnable(RegActivity paramRegActivity, Map paramMap) {
    this.activity = paramRegActivity;
    this.params = paramMap;
  }
  
  @Override
  public final void run() {
    ApiClient.getInstance().requestStatus("Api_user_savefamilyinfo.php", this.params);
  }
}
