/*
 * Shows a two-page image pager with a strip of dot indicators drawn into a single banner bitmap.
 * onCreate must read the display width and load both indicator bitmaps before
 * createIndicatorBitmap first runs, because that method sizes its canvas from screenWidth and the
 * left indicator's height. The first strip marks page 0 as selected. Both the page-change listener
 * and the pager adapter are given this activity.
 */
package com.galtavik.personal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.umeng.analytics.MobclickAgent;

public class AppInfoActivity extends BaseActivity {

	private ViewPager viewPager;
	View firstPageView;
	View secondPageView;
	/**
	 * Default width, replaced in onCreate with the display's pixel width before any indicator
	 * strip is drawn.
	 */
	private int screenWidth = 320;
	private Bitmap leftIndicatorBitmap;
	private Bitmap selectedIndicatorBitmap;
	ImageView bannerImage;
	Handler handler = new Handler();

	Runnable finishTask = new FinishAppInfoTask(this);

	/**
	 * Draws count dots side by side, centered in a bitmap as wide as the screen and as tall as the
	 * left indicator. The dot at index selected uses the selected image and the rest use the left
	 * image. A count of zero or less draws one dot, and a selected index outside 0..count-1 leaves
	 * every dot unselected.
	 */
	final Bitmap createIndicatorBitmap(int count, int selected) {

		if (count <= 0) {
			count = 1;
		}

		Bitmap result = Bitmap.createBitmap(screenWidth,
				leftIndicatorBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(result);
		// indicators are centered horizontally with a 15px gap between them
		int x = (screenWidth - (leftIndicatorBitmap.getWidth() * count)
				- ((count - 1) * 15)) / 2;
		// Example: on a 720px screen with 20px dots and count 2, x starts at (720 - 40 - 15) / 2 =
		// 332, so the dots land at 332 and 367.
		for (int i = 0; i < count; i++) {
			if (i == selected) {
				cv.drawBitmap(selectedIndicatorBitmap, x, 0, null);
			} else {
				cv.drawBitmap(leftIndicatorBitmap, x, 0, null);
			}
			x += leftIndicatorBitmap.getWidth() + 15;
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinfo);

		viewPager = (ViewPager) findViewById(R.id.pager);
		LayoutInflater inflater = LayoutInflater.from(this);
		firstPageView = inflater.inflate(R.layout.item_viewpagerinfo, null);
		((ImageView) firstPageView.findViewById(R.id.item_viewpagerinfo))
				.setImageResource(R.drawable.banner_0);

		// The width is needed before the strip below is built, since the strip bitmap takes its
		// width from it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// Both drawables are cast to BitmapDrawable. createIndicatorBitmap reads every size from
		// the left one, so the selected image is expected to match it.
		leftIndicatorBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.indicator_left)).getBitmap();
		selectedIndicatorBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.indicator_selected)).getBitmap();

		bannerImage = (ImageView) findViewById(R.id.banner_icon);
		// Initial strip has two dots with the first selected, matching the pager's starting page.
		bannerImage.setImageBitmap(createIndicatorBitmap(2, 0));

		secondPageView = inflater.inflate(R.layout.item_viewpagerinfo, null);
		((ImageView) secondPageView.findViewById(R.id.item_viewpagerinfo))
				.setImageResource(R.drawable.banner_1);

		viewPager.setOnPageChangeListener(new AppInfoPageChangeListener(this));
		viewPager.setAdapter(new AppInfoPagerAdapter(this));
		// Records an analytics event each time this screen is created.
		MobclickAgent.onEvent(this, "30");
	}

}
