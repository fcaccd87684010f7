/*
 * Submits the given parameters to the family info save endpoint through requestStatus; the
 * activity receives no message or callback about the outcome.
 */
package com.galtavik.personal;

import com.galtavik.common.utils.ApiClient;

import java.util.Map;

final class SaveFamilyInfoRunnable implements Runnable {
  final Map params;
  final RegActivity activity;
  
  SaveFamilyInfoRunnable(RegActivity activity, Map params) {
    this.activity = activity;
    this.params = params;
  }
  
  @Override
  public final void run() {
    ApiClient.getInstance().requestStatus("Api_user_savefamilyinfo.php", this.params);
  }
}
