/*
 * Holds app-wide settings: two mutable static flags and storage paths. The paths are built once
 * when the class loads, from the external storage directory, with imageDir nested inside baseDir.
 */
package com.galtavik.common;

import android.os.Environment;

/**应用配置*/
public final class AppConfig {

	public static boolean updatePending = false;

	public static final String baseDir = Environment
			.getExternalStorageDirectory().getPath()
			+ "/baby868/";

	public static final String imageDir = Environment
			.getExternalStorageDirectory().getPath()
			+ "/baby868/imgs/";

	public static boolean wallpaperChanged = false;

}
