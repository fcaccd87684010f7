/*
 * Stand-in for the analytics SDK's obfuscated entry class: a(Context) is pause,
 * b(Context) is resume, a(Context, String) is an event. It hands each on to the
 * MobclickAgent stand-in, which only notes them.
 */
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class a {

    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void a(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
