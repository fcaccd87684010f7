package com.galtavik.family;

import android.view.View;

final class BabyshowClickListener
  implements View.OnClickListener
{
  final BabyshowActivity activity;

  BabyshowClickListener(BabyshowActivity activity)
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
