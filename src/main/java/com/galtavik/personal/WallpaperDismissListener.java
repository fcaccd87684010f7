/*
 * Dialog button listener whose only action is dismissing the dialog that received the click,
 * regardless of which button was pressed.
 */
package com.galtavik.personal;

import android.content.DialogInterface;

final class WallpaperDismissListener implements DialogInterface.OnClickListener {
  final WallpaperActivity activity;
  
  WallpaperDismissListener(WallpaperActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
