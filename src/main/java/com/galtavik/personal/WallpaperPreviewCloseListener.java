/*
 * Close control for WallpaperYulanActivity; a click simply finishes the activity, returning to
 * whichever screen launched it.
 */
package com.galtavik.personal;

import android.view.View;

final class WallpaperPreviewCloseListener implements View.OnClickListener {
  final WallpaperYulanActivity activity;
  
  WallpaperPreviewCloseListener(WallpaperYulanActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    this.activity.finish();
  }
}
