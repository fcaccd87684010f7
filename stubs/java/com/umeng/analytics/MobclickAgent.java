/*
 * Stand-in for the analytics SDK (not the real library, which is not served by any
 * registry): it does no network work, it only notes the events it is given.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public static final List<String> events = new ArrayList<String>();

    public static void onEvent(Context context, String event) {
        synchronized (events) {
            events.add(event);
        }
    }

    /**
     * Recorded as an ordinary event named "pause"; in the real agent these calls track session
     * time.
     */
    public static void onPause(Context context) {
        onEvent(context, "pause");
    }

    public static void onResume(Context context) {
        onEvent(context, "resume");
    }
}
