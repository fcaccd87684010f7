/*
 * Launch screen that shows a swipeable three-page guide on first run, or a single splash page that
 * moves on to MenuActivity after 2.5 seconds on later runs. onCreate reads the is_first flag from
 * the app_setting preferences before building pages, so the first-run branch sees the stored value
 * before initPages clears it. On first run a dot indicator is redrawn on each page change, and the
 * third page's buttons lead to settings, the menu or login. onCreate also copies the bundled
 * metadata database into place and seeds year data once, recording success in _update_db.
 */
package com.galtavik;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.core.MyAppliction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Baby868Activity extends BaseActivity {

	private ViewPager pager;
	ImageView indicatorImage;
	/**
	 * Set in onCreate; chooses between the three-page guide and the single page, and is read by
	 * GuidePagerAdapter and onResume.
	 */
	boolean isFirstRun = false;
	/**
	 * Fallback width in pixels; replaced by the display width only on first run, before any
	 * indicator is drawn.
	 */
	private int screenWidth = 320;
	/**
	 * Posts the delayed MenuLauncher; it is created with the activity, so the launch runs on the
	 * main thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Dot bitmaps are loaded only on first run, and createIndicator needs both set before it runs.
	 */
	private Bitmap dotNormal;
	private Bitmap dotSelected;

	/**
	 * Builds the pager content. firstPage is always built, while the other two pages, the
	 * indicator and the page listener are built only on first run. The call writes is_first as
	 * false but leaves isFirstRun true, so a second call in the same onCreate takes the same
	 * branch again.
	 */
	private void initPages(SharedPreferences settingsValues) {
		pager = (ViewPager) findViewById(R.id.pager);

		LayoutInflater inflater = LayoutInflater.from(this);
		firstPage = inflater.inflate(R.layout.v_guide_image, null);
		((ImageView) firstPage.findViewById(R.id.image))	
				.setImageResource(R.drawable.tm_head);

		if (isFirstRun) {
			// Cleared right away so the guide appears on one launch only; commit writes
			// synchronously.
			settingsValues.edit().putBoolean("is_first", false).commit();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;

			dotNormal = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.dotnormal)).getBitmap();
			dotSelected = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.dotselected)).getBitmap();

			indicatorImage = (ImageView) findViewById(R.id.page);
			indicatorImage.setImageBitmap(createIndicator(0));

			secondPage = inflater.inflate(R.layout.v_guide_image, null);
			((ImageView) secondPage.findViewById(R.id.image))
					.setImageResource(R.drawable.tm_body);

			thirdPage = inflater.inflate(R.layout.v_guide, null);
			thirdPage.findViewById(R.id.sendB).setOnClickListener(
					new SettingClickListener(this));
			thirdPage.findViewById(R.id.menuB).setOnClickListener(
					new MenuClickListener(this));
			thirdPage.findViewById(R.id.loginB).setOnClickListener(
					new LoginClickListener(this));

			pager.setOnPageChangeListener(new PageChangeListener(this));
		}

		// A new adapter is set on each call; its page count is 3 or 1 depending on isFirstRun.
		pager.setAdapter(new GuidePagerAdapter(this));
	}

	View firstPage;
	View secondPage;
	View thirdPage;	

	/**
	 * Draws three dots on a strip as wide as the screen, with the dot at index selected. The group
	 * is centred, with 15 pixels between dots and so 30 in all. For example, a width of 320 and
	 * 20-pixel dots start at (320-60-30)/2 = 115, then 150 and 185; the last dot ends at 205,
	 * which leaves 115 on the right.
	 */
	Bitmap createIndicator(int index) {
		Bitmap icons = Bitmap.createBitmap(screenWidth,
				dotNormal.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icons);
		int start = (screenWidth - dotNormal.getWidth() * 3 - 30) / 2;
		for (int i = 0; i < 3; i++) {
			if (i == index) {
				canvas.drawBitmap(dotSelected, start, 0, null);
			} else {
				canvas.drawBitmap(dotNormal, start, 0, null);
			}
			start += dotNormal.getWidth() + 15;
		}

		return icons;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_guide);

		SharedPreferences settingsValues = getSharedPreferences("app_setting",
				MODE_PRIVATE);
		// Defaults to true when the key is absent, so a fresh install shows the guide.
		isFirstRun = settingsValues.getBoolean("is_first", true);
		initPages(settingsValues);

		// The copy runs synchronously inside onCreate, before MenuActivity checks the same file's
		// size to enable its tips entry.
		copyDatabase(this);

		initPages(settingsValues);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyAppliction.getInstance().checkVersion(dm.widthPixels, dm.heightPixels);
		
		MyAppliction.getInstance().refreshProfile();

		// _update_db is set when getYearGz("1973") returns something other than -1, or when
		// populateGzYear reports success. A failed populate leaves the flag unset, so it is tried
		// again on the next launch.
		if (!settingsValues.getBoolean("_update_db", false)) {
			GuideDatabaseHelper dbHelper = new GuideDatabaseHelper(this);
			if (-1 == dbHelper.getYearGz("1973")) {
				if (dbHelper.populateGzYear())
					settingsValues.edit()
							.putBoolean("_update_db", true).commit();
			} else {
				settingsValues.edit().putBoolean("_update_db", true)
						.commit();
			}
		}
	}

	// Copies the bundled metadata database (split over two raw resources) unless a complete copy exists
	private static synchronized void copyDatabase(Context context) {
		File dbFile = context.getDatabasePath("baby868_metadata.db");
		if (dbFile.exists()) {
			// A file over 1430000 bytes counts as complete; a smaller one is deleted and copied
			// again from scratch.
			if (dbFile.length() > 1430000) {
				return;
			} else {
				dbFile.delete();
			}
		}

		File dbPath = dbFile.getParentFile();
		// The databases directory may not exist before any database has been opened, so it is
		// created here.
		if (!dbPath.exists())
			dbPath.mkdirs();
		InputStream is = context.getResources().openRawResource(
				R.raw.baby868_metadata);		
		OutputStream os = null;
		InputStream is2=null;
		try {
			// The two raw parts are written back to back into one file, first then second, so
			// their order matters.
			os = new FileOutputStream(dbFile);

			byte[] buffer = new byte[2048];
			int count=0;
			// read returns -1 at the end of the stream; the loop also stops on a return of 0.
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
			
			byte[] buffer2 = new byte[2048];
			count=0;
			is2=context.getResources().openRawResource(R.raw.baby868_metadata1);
			while ((count = is2.read(buffer2)) > 0) {
				os.write(buffer2, 0, count);
			}
			
		} catch (FileNotFoundException e) {
			// Failures are only logged, so a partial file may remain; on the next launch the size
			// check deletes it unless it exceeds the threshold.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					// Flush and close run even after a failure, and close errors are ignored.
					os.flush();
					os.close();
				}
			} catch (IOException e) {
			}
			try {
				is.close();
			} catch (IOException e) {
			}
			try {
				if (is2 != null)
					is2.close();
			} catch (IOException e) {
			}
		}

	}

	@Override
	protected void onResume() {
		// On later runs the app moves on to the menu after 2500 ms; on first run the guide buttons
		// navigate instead.
		if (!isFirstRun) {
			handler.postDelayed(new MenuLauncher(this), 2500);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// A pending launch is dropped; onResume posts it again.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}
}
