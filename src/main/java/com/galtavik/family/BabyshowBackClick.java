/*
 * Back button handler: on tab 1 it closes the activity, and on any other tab it calls
 * BabyshowActivity.goBack instead.
 */
package com.galtavik.family;

import android.view.View;

final class BabyshowBackClick
  implements View.OnClickListener
{
  final BabyshowActivity activity;

  BabyshowBackClick(BabyshowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.activity.currentTab == 1)
    {
      this.activity.finish();
      return;
    }
    BabyshowActivity.goBack(this.activity);
  }
}
