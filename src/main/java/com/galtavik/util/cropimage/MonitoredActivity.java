package com.galtavik.util.cropimage;

import android.app.Activity;

/**
 * Base activity of the crop screen; CropImage needs only the plain Activity API.
 */
public class MonitoredActivity extends Activity {
}
