package com.galtavik.personal;

import android.content.DialogInterface;

final class WallpaperDismissListener implements DialogInterface.OnClickListener {
  final WallpaperActivity activity;
  
  WallpaperDismissListener(WallpaperActivity paramWallpaperActivity) {
    this.activity = paramWallpaperActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
