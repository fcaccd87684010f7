/*
 * Takes a start request carrying an APK URL, a title and a target path in its extras, validates
 * them, and starts an ApkDownloadThread for each accepted request. onCreate must obtain the
 * NotificationManager before onStart, because the thread's constructor uses it to post its
 * notification. Invalid requests stop only their own startId.
 */
package com.galtavik.common.utils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.URLUtil;

import java.text.DecimalFormat;

public class UpdateApkService extends Service {

    /**
     * This is the target path used when the "filepath" extra is empty or missing.
     */
    public static final String defaultApkPath = Environment
            .getExternalStorageDirectory().getPath()
            + "/download/app_update.apk";

    NotificationManager notificationManager = null;

    /**
     * The pattern "#0" formats a number as a whole number with at least one digit.
     */
    DecimalFormat percentFormat = new DecimalFormat("#0");

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Bundle bundle = intent.getExtras();

        // A start with no extras is stopped at once, since there is no URL to download.
        if (bundle == null) {
            this.stopSelf(startId);
            return;
        }

        String strUrl = bundle.getString("url_apk");
        String strTitle = bundle.getString("title");
        String strFileName = bundle.getString("filepath");
        if (StringUtils.isEmpty(strFileName)) {
            strFileName = defaultApkPath;
        }

        // The URL must end with ".apk" and pass URLUtil.isValidUrl, otherwise this start is
        // stopped.
        if (StringUtils.isEmpty(strUrl) || !strUrl.endsWith(".apk")) {
            this.stopSelf(startId);
            return;
        } else if (!URLUtil.isValidUrl(strUrl)) {
            this.stopSelf(startId);
            return;
        }

        if (StringUtils.isEmpty(strTitle))
            try {
                // The default title is the last path segment; for example, a URL ending in
                // /files/app.apk gives the title "app.apk".
                strTitle = strUrl.substring(strUrl.lastIndexOf("/") + 1,
                        strUrl.length());
            } catch (Exception ex) {
                ex.printStackTrace();
                strTitle = "下载中...";
            }

        // A separate thread runs each accepted start, so several downloads can run at once, each
        // with its own notification.
        new ApkDownloadThread(this, strUrl, strFileName,
                strTitle, startId).start();

    }
}
