package com.galtavik.personal;

import android.view.View;

final class WallpaperPreviewCloseListener implements View.OnClickListener {
  final WallpaperYulanActivity activity;
  
  WallpaperPreviewCloseListener(WallpaperYulanActivity paramWallpaperYulanActivity) {
    this.activity = paramWallpaperYulanActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
