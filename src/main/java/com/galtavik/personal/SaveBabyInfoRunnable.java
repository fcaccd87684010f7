/*
 * Submits the given parameters to the baby info save endpoint through requestStatus; no outcome is
 * passed back to RegActivity.
 */
package com.galtavik.personal;

import com.galtavik.common.utils.ApiClient;

import java.util.Map;

final class SaveBabyInfoRunnable implements Runnable {
  final Map params;
  final RegActivity activity;
  
  SaveBabyInfoRunnable(RegActivity activity, Map params) {
    this.activity = activity;
    this.params = params;
  }
  
  @Override
  public final void run() {
    ApiClient.getInstance().requestStatus("Api_user_savebabyinfo.php", this.params);
  }
}
